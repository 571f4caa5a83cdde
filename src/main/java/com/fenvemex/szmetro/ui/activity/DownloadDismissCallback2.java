/*
 * No-button handler that only increments the static DownloadActivity.downloadMode, so a decline
 * also stops later starts from asking again.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnNoClickListener;

class DownloadDismissCallback2 implements OnNoClickListener {
    final DownloadActivity activity;

    DownloadDismissCallback2(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoClick() {
        DownloadActivity.downloadMode++;
    }
}
