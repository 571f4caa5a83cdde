package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;

class PeanutMessageHandler extends Handler {
    final PeanutActivity activity;

    PeanutMessageHandler(PeanutActivity peanutactivity) {
        activity = peanutactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.dialog.showAndSend();
                break;
            default:
                break;
        }
    }
}
