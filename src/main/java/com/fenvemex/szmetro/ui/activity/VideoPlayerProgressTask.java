/*
 * Timer task that posts message 0 to the activity handler, which refreshes the progress bar and
 * time labels on the handler's thread.
 */
package com.fenvemex.szmetro.ui.activity;

import java.util.TimerTask;

class VideoPlayerProgressTask extends TimerTask {
    final VideoPlayerActivity activity;

    VideoPlayerProgressTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
