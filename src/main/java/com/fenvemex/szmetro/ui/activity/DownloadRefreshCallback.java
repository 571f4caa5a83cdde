/*
 * Adapter data-change listener that calls DownloadActivity.updateStorageInfo each time the adapter
 * reports a change.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.ui.adapter.DataChangeListener;

class DownloadRefreshCallback implements DataChangeListener {
    final DownloadActivity activity;

    DownloadRefreshCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.updateStorageInfo();
    }
}
