package com.fenvemex.szmetro.main;

import android.content.Intent;

import com.fenvemex.szmetro.network.WaterLogCallback;

import java.io.File;

class LogSendCallback implements WaterLogCallback {
    final NetworkStatsReceiver owner;
    private final File file;

    LogSendCallback(NetworkStatsReceiver owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        owner.logSending = true;
        file.delete();
        Intent intent = new Intent();
        intent.setAction("log_sent_success");
        owner.app.context.sendBroadcast(intent);
    }

    @Override
    public void onResult(int result) {
        if (result == -1 || result == 0) {
            file.delete();
            Intent intent = new Intent();
            intent.setAction("log_sent_success");
            owner.app.context.sendBroadcast(intent);
        }

        owner.logSending = true;
    }
}
