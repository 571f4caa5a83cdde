/*
 * Uses a VideoHomeView as its whole content and reports page views to Analytics. The static
 * isVisible flag is true only between onResume and onPause, and each resume clears
 * VideoTypeAdapter.clicked.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Bundle;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;
import com.fenvemex.szmetro.ui.view.VideoHomeView;

public class VideoListActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static boolean isVisible = false;
    VideoHomeView listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listLayout = new VideoHomeView(this.context);
        setContentView(this.listLayout);
    }

    @Override
    protected void onDestroy() {
        // The home view is refreshed before the base class is destroyed.
        this.listLayout.refresh();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        isVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this.context, getResources().getString(R.string.video_list_btn_text));
        VideoTypeAdapter.clicked = false;
        isVisible = true;
    }
}
