/*
 * Timer task that posts message 2 to the activity handler, which hides the player controls on the
 * handler's thread.
 */
package com.fenvemex.szmetro.ui.activity;

import java.util.TimerTask;

class VideoPlayerHideTask extends TimerTask {
    final VideoPlayerActivity activity;

    VideoPlayerHideTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
