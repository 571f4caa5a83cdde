package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadActivity activity;

    DownloadItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadBean downloadBean = (DownloadBean) activity.listView.getAdapter().getItem(position);
        // A value of 1 plays the downloaded video; any other value makes the tap cancel a running
        // download or start a new one.
        if (downloadBean.getIsDownloaded() == 1) {
            String name = downloadBean.getName();
            // the video id is the second "_"-separated part of the name
            String[] parts = name.split("_");
            // For example, the name "a_42" gives 42; a name with no "_" has no second part and
            // throws here.
            int videoId = Integer.valueOf(parts[1]);
            VideoTypeAdapter.startVideoActivity(activity.context, null,
                    downloadBean.getCate(), videoId);
        } else {
            // An entry in download under this URL means the download is running, so the tap
            // cancels it.
            if (DownloadService.download.get(downloadBean.getUrl()) != null) {
                DownloadService.cancelDownload(downloadBean.getUrl());
            } else if (MetroAppState.networkType == 1) {
                // With networkType 1, only a start made while downloadMode is 0 asks for
                // confirmation; later starts go straight through.
                if (DownloadActivity.downloadMode == 0) {
                    activity.showCellularDialog(downloadBean.getUrl(),
                            downloadBean.getName());
                } else {
                    DownloadService.startVideoDownload(
                            activity.context, downloadBean.getUrl(),
                            downloadBean.getName());
                }
            } else {
                DownloadService.startVideoDownload(
                        activity.context, downloadBean.getUrl(),
                        downloadBean.getName());
            }
        }
    }
}
