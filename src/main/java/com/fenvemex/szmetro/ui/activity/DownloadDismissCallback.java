package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnBackKeyListener;

class DownloadDismissCallback implements OnBackKeyListener {
    final DownloadDialogCallback owner;

    DownloadDismissCallback(DownloadDialogCallback downloaddialogcallback) {
        owner = downloaddialogcallback;
    }

    @Override
    public void onBackKey() {
        owner.activity.exitApp();
    }
}
