/*
 * Toggles the player controls on each touch event the view receives and returns false, so the
 * touch is not consumed.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoPlayerTouchListener implements View.OnTouchListener {
    final VideoPlayerActivity activity;

    VideoPlayerTouchListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.toggleControls();
        return false;
    }
}
