package com.fenvemex.szmetro.main;

import android.content.Intent;

import com.fenvemex.szmetro.network.CrashReportCallback;

import java.io.File;

class CrashSendCallback implements CrashReportCallback {
    final NetworkStatsReceiver owner;
    private final File file;

    CrashSendCallback(NetworkStatsReceiver owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        file.delete();
        Intent intent = new Intent();
        intent.setAction("crash_sent_success");
        owner.app.context.sendBroadcast(intent);
    }

    @Override
    public void onError(int type) {
        if (type == 0 || type == -1) {
            file.delete();
            Intent intent = new Intent();
            intent.setAction("crash_sent_success");
            owner.app.context.sendBroadcast(intent);
        }
    }
}
