/*
 * Receives download broadcasts for DownloadActivity. A progress action passes the name, count,
 * current and percent values to the adapter. A completion action marks the named file finished,
 * reloads the download list and updates the storage info.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DownloadReceiver2 extends BroadcastReceiver {
    final DownloadActivity activity;

    DownloadReceiver2(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(action)) {
            Bundle bundle = intent.getExtras();
            int percent = bundle.getInt("percent");
            String name = bundle.getString("name");
            long count = bundle.getLong("count");
            long current = bundle.getLong("current");
            // If the adapter does not exist yet, the progress update is dropped.
            if (activity.adapter != null)
                activity.adapter.updateProgress(name, count, current, percent);
        } else if ("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(action)) {
            Bundle bundle = intent.getExtras();
            String name = bundle.getString("name");
            if (activity.adapter != null) {
                activity.adapter.markFinished(name);
            }
            // The reload and storage update run on completion even when there is no adapter.
            activity.loadDownloads();
            activity.updateStorageInfo();
        }
    }
}
