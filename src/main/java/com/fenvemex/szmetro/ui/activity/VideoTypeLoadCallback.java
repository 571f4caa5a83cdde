/*
 * Handles each page load for VideoTypeActivity. A success advances page, appends the videos to the
 * activity's list and rebinds the adapter. A failure shows a network toast and rebinds the
 * existing list. Both outcomes end the pull-down and pull-up refresh and update the last-updated
 * label.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.network.VideoListCallback;
import com.fenvemex.szmetro.util.TimeUtil;

import java.util.ArrayList;

class VideoTypeLoadCallback implements VideoListCallback {
    final VideoTypeActivity activity;

    VideoTypeLoadCallback(VideoTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.context,
                activity.context.getResources().getString(R.string.err_net_unavailable),
                Toast.LENGTH_SHORT).show();
        activity.adapter.setItems(activity.videos);
        activity.adapter.notifyDataSetChanged();
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.onPullUpRefreshComplete();
        // The label is built from the previous timestamp before that timestamp is replaced, so it
        // shows the time since the prior load.
        activity.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(activity.timestamp));
        activity.timestamp = System.currentTimeMillis();
    }

    @Override
    public void onLoaded(ArrayList<VideoBean> videos, boolean hasMore) {
        activity.page++;
        activity.videos.addAll(videos);
        activity.adapter.setItems(activity.videos);
        activity.adapter.notifyDataSetChanged();
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(activity.timestamp));
        activity.timestamp = System.currentTimeMillis();
        activity.refreshView.onPullUpRefreshComplete();
        // hasMore sets the no-more-data flag: true clears the flag and false sets it.
        if (hasMore) activity.refreshView.setNoMoreData(false);
        else activity.refreshView.setNoMoreData(true);
    }
}
