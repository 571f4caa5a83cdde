/*
 * Main-thread handler for VideoPlayerActivity's timer messages. Message 0 updates the progress bar
 * and time labels from the video view's position. Message 2 hides the top bar, bottom bar and
 * controls, then cancels the pending hide. Other codes are ignored.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvemex.szmetro.util.TimeUtil;

class VideoPlayerHandler extends Handler {
    final VideoPlayerActivity activity;

    VideoPlayerHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (activity.videoView != null) {
                    int curTime = activity.videoView.getCurrentPosition();
                    int duration = activity.videoView.getDuration();
                    // A zero duration skips the update, which avoids dividing by zero.
                    if (duration != 0) {
                        // Multiplying before dividing keeps integer precision: max 1000 at 30000
                        // ms of 120000 ms gives 1000*30000/120000 = 250.
                        int pos = activity.progressBar.getMax() * curTime / duration;
                        activity.progressBar.setProgress(pos);
                        activity.currentTimeView.setText(TimeUtil.formatDuration(curTime));
                        activity.durationView.setText(TimeUtil.formatDuration(duration));
                    }
                }
                break;
            case 2:
                activity.topBar.setVisibility(View.INVISIBLE);
                activity.bottomBar.setVisibility(View.INVISIBLE);
                activity.controlsLayout.setVisibility(View.INVISIBLE);
                activity.cancelHideControls();
                break;
            default:
                break;
        }
    }
}
