/*
 * Handles each location result from FreshLbsLoader. It refreshes the current station name from
 * connectService.stationMap, broadcasts lbs_update while station alerts are on, and posts a
 * station reminder notification when the current station matches the reminder.
 */
package com.fenvemex.szmetro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.network.FreshLbsCallback;
import com.fenvemex.szmetro.util.TextUtil;

class LocationUpdateListener implements FreshLbsCallback
{
    final LocationUpdateTask locationTask;

    LocationUpdateListener(LocationUpdateTask locationTask)
    {
        this.locationTask = locationTask;
    }

    @Override
    public void onDone()
    {
    }

    @Override
    public void onSite(int site)
    {
        // The lookup uses MetroAppState.currentStationId, not the site argument; an id missing
        // from the map keeps the previous name.
        StationBean bean = locationTask.connectService.stationMap.get(MetroAppState.currentStationId);
        if (bean != null) {
            MetroAppState.currentStationName = bean.getName();
        }

        if (MetroAppState.stationAlertOn) {
            Intent intent = new Intent("com.fenvemex.szmetro.lbs_update");
            locationTask.connectService.context.sendBroadcast(intent);
        }

        // At the reminded station or one next to it: notify once, then end the reminder as
        // StationReminderView.cancelReminder does (lbs_stop also stops this polling).
        String id = MetroAppState.currentStationId;
        // The isBlank guard comes first, so a cleared reminder never matches. A match is either
        // reminder id or any id in adjacentStations, and currentStationId must be non-null here or
        // equals throws.
        if (!TextUtil.isBlank(MetroAppState.remindedStationId) && (id.equals(MetroAppState.remindedStationId) || id.equals(MetroAppState.remindedStationId2) || MetroAppState.adjacentStations.contains(id))) {
            Context context = locationTask.connectService.context;
            Notification notification = new Notification();
            // These fields only hold the values that the builder below copies.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            notification.icon = R.drawable.ic_launcher;
            notification.when = System.currentTimeMillis();
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it,
            // which opens the app's launch activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The notification is posted under the id R.string.station_notify, so a later reminder
            // replaces one still showing.
            notification = new Notification.Builder(context)
                    .setSmallIcon(notification.icon)
                    .setWhen(notification.when)
                    .setDefaults(notification.defaults)
                    .setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.station_notify, MetroAppState.remindedStationName))
                    .setContentIntent(pendingIntent)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.station_notify, notification);
            context.sendBroadcast(new Intent("com.fenvemex.szmetro.lbs_stop"));
            // Clearing the reminder ids makes the isBlank guard fail on later results, which is
            // how the notification is limited to one per reminder.
            MetroAppState.remindedStationId = "";
            MetroAppState.remindedStationId2 = "";
            MetroAppState.remindedStationName = "";
            MetroAppState.remindedStation = null;
        }
    }
}
