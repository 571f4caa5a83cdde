/*
 * Retry click handler that shows the loading layout and then reloads the video detail, by category
 * and id when category is non-zero, or by id alone when it is zero.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class VideoInfoClickListener implements View.OnClickListener {
    final VideoInfoActivity activity;

    VideoInfoClickListener(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        if (activity.category != 0)
            activity.loadCategoryDetail(activity.category, activity.videoId);
        else
            activity.loadDetail(activity.videoId);
    }
}
