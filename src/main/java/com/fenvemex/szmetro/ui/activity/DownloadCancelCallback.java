package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnNoClickListener;

class DownloadCancelCallback implements OnNoClickListener {
    final DownloadDialogCallback owner;

    DownloadCancelCallback(DownloadDialogCallback downloaddialogcallback) {
        owner = downloaddialogcallback;
    }

    @Override
    public void onNoClick() {
        owner.activity.exitApp();
    }
}
