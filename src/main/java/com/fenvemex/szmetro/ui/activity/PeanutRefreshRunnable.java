package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

class PeanutRefreshRunnable implements Runnable {
    final PeanutActivity activity;

    PeanutRefreshRunnable(PeanutActivity peanutactivity) {
        activity = peanutactivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
