/*
 * Turns pull gestures into page loads. A pull-down resets page to 1 and clears the list before
 * loading, and a pull-up loads onto the existing list.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.GridView;

import com.fenvemex.szmetro.widget.pull.to.refresh.OnRefreshListener;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshBase;

class VideoTypeRefreshListener implements OnRefreshListener<GridView> {
    final VideoTypeActivity activity;

    VideoTypeRefreshListener(VideoTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The reset must come before loadPage because VideoTypeLoadCallback appends results and
        // increments page.
        activity.page = 1;
        activity.videos.clear();
        activity.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadPage();
    }
}
