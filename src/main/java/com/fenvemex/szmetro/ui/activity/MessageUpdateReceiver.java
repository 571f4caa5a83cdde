package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageUpdateReceiver extends BroadcastReceiver {
    final MessageActivity activity;

    MessageUpdateReceiver(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("menu_update".equals(intent.getAction())) {
            activity.refresh();
        }
    }
}
