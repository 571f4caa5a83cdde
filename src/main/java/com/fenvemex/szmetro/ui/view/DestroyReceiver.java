/*
 * Broadcast receiver for StationReminderView: the main_destroy action calls the view's release,
 * and lbs_update is accepted with no action.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DestroyReceiver extends BroadcastReceiver {
    final StationReminderView owner;
    DestroyReceiver(StationReminderView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.fenvemex.szmetro.lbs_update".equals(action)) {
        }
        else if ("com.fenvemex.szmetro.main_destroy".equals(action)) {
            owner.release();
        }
    }
}
