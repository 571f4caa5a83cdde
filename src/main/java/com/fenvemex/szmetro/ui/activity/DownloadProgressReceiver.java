package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.widget.TasksCompletedView;

class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadDialogCallback owner;
    private final TasksCompletedView progressView;
    private final TextView statusText;

    DownloadProgressReceiver(DownloadDialogCallback downloaddialogcallback, TasksCompletedView taskscompletedview, TextView textview) {
        owner = downloaddialogcallback;
        progressView = taskscompletedview;
        statusText = textview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(s)) {
            Bundle bundle = intent.getExtras();
            if (!bundle.getString("package").equals("com.fenvemex.szmetro")) {
                return;
            }
            int i = bundle.getInt("percent");
            if (progressView != null) {
                progressView.setProgress(i);
            }
        } else if ("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(s)) {
            String s1 = intent.getExtras().getString("package");
            if (s1 == null || !s1.equals("com.fenvemex.szmetro")) {
                return;
            }
            statusText.setText("\u4E0B\u8F7D\u5B8C\u6210\uFF0C\u8BF7\u70B9\u51FB\u5706\u5708\u5B89\u88C5");
            progressView.setCustomText("\u5B89\u88C5");
            progressView.setCenterColor(owner.activity.context.getResources().getColor(R.color.green_bg));
            progressView.setOnClickListener(new DownloadRetryClickListener(this));
            owner.activity.installApk();
        }
        if (s.equals("com.fenvemex.szmetro.main_destroy")) {
            owner.activity.context.unregisterReceiver(owner.receiver);
        }
    }
}
