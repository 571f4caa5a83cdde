/*
 * Switches a list row between selected (2) and unselected (3) on an icon tap, updating the shared
 * map entry and the icon's selected flag together. States 0 and 1 stay unchanged.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

class VideoListToggleListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    /**
     * Holds the key built by VideoPlayerView.buildVideoKey, not the row's display text.
     */
    private final String title;

    VideoListToggleListener(VideoListAdapter paramadapter, String paramString) {
        this.adapter = paramadapter;
        this.title = paramString;
    }

    @Override
    public void onClick(View paramView) {
        // getView stores this entry before attaching the listener.
        VideoItemState localVideoItemState = VideoListAdapter.downloadStates
                .get(this.title);
        if (localVideoItemState.state == 3) {
            localVideoItemState.state = 2;
            localVideoItemState.icon.setSelected(true);

        } else if (localVideoItemState.state == 2) {
            localVideoItemState.state = 3;
            localVideoItemState.icon.setSelected(false);
        }
    }
}
