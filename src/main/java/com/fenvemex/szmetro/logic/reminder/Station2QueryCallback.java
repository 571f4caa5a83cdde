/*
 * Handles the answer to the second access-point check, which StationSetCallback starts when the
 * first station id returns an unknown code. On success it stores the station as the reminded one,
 * rebuilds the adjacent-station list from both ids, tells the ReminderCallback, broadcasts the
 * lbs_start action and dismisses the shared progress dialog. The other two outcomes dismiss the
 * dialog and show a long toast.
 */
package com.fenvemex.szmetro.logic.reminder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.ApCheckCallback;
import com.fenvemex.szmetro.bean.StationBean;

import java.util.ArrayList;

class Station2QueryCallback implements ApCheckCallback {

    final StationSetCallback outer;

    private final StationBean station;

    private final ReminderCallback callback;

    private final Context context;
    private final ProgressDialog dialog;

    Station2QueryCallback(StationSetCallback outer, StationBean station, ReminderCallback callback, Context context,ProgressDialog dialog) {
        this.outer = outer;
        this.station = station;
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onAvailable() {
        // remindedStationId still gets the first id, even though only the second id answered.
        MetroAppState.remindedStationId = station.getStationId();
        MetroAppState.remindedStationId2 = station.getStationId2();
        MetroAppState.remindedStationName = station.getName();
        MetroAppState.remindedStation = station;
        // A fresh list drops the neighbours of any earlier reminder before both ids are added.
        MetroAppState.adjacentStations = new ArrayList<String>();
        MetroAppState.addAdjacentStations(MetroAppState.remindedStationId);
        MetroAppState.addAdjacentStations(MetroAppState.remindedStationId2);
        callback.onReminderSet();
        Intent intent = new Intent();
        intent.setAction("com.fenvemex.szmetro.lbs_start");
        context.sendBroadcast(intent);
        dialog.dismiss();
    }

    @Override
    public void onUnavailable() {
        dialog.dismiss();
        Toast.makeText(context, "设置到站提醒失败", Toast.LENGTH_LONG).show();
    }

    /**
     * The second id is unknown too, so no further id is tried and the search ends here.
     */
    @Override
    public void onUnknownCode() {
        Toast.makeText(context, "该站点尚未开通到站提醒功能", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
