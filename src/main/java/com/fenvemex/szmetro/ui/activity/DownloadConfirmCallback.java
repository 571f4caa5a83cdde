/*
 * Yes-button handler of a download prompt: it starts the video download for the stored url and
 * name, bumps the static downloadMode and returns true.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class DownloadConfirmCallback implements OnYesClickListener {
    final DownloadActivity activity;
    private final String url;
    private final String name;

    DownloadConfirmCallback(DownloadActivity activity, String url, String name) {
        this.activity = activity;
        this.url = url;
        this.name = name;
    }

    @Override
    public boolean doYes() {
        DownloadService.startVideoDownload(activity.context, url, name);
        // Once downloadMode is non-zero, DownloadItemClickListener starts downloads without
        // asking.
        DownloadActivity.downloadMode++;
        return true;
    }
}
