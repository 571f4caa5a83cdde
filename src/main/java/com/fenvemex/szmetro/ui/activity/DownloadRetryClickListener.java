package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class DownloadRetryClickListener implements android.view.View.OnClickListener {
    final DownloadProgressReceiver receiver;

    DownloadRetryClickListener(DownloadProgressReceiver downloadprogressreceiver) {
        receiver = downloadprogressreceiver;
    }

    @Override
    public void onClick(View view) {
        receiver.owner.activity.installApk();
    }
}
