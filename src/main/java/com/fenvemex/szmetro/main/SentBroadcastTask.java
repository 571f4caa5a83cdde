package com.fenvemex.szmetro.main;

import android.content.Intent;

class SentBroadcastTask implements Runnable {
    final MyApp owner;

    SentBroadcastTask(MyApp app) {
        owner = app;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("log_sent_success");
        owner.context.sendBroadcast(intent);

        Intent crashIntent = new Intent();
        crashIntent.setAction("crash_sent_success");
        owner.context.sendBroadcast(crashIntent);

    }
}
