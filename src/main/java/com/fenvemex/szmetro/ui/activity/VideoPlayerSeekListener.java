/*
 * Seeks the video when the seek bar is released. It maps the bar position to a time in the video
 * and updates the current-time label. Changes made while dragging are not applied.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.SeekBar;

import com.fenvemex.szmetro.util.TimeUtil;

class VideoPlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerActivity activity;

    VideoPlayerSeekListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int duration = activity.videoView.getDuration();
        int max = seekBar.getMax();
        // Example: progress 250 of max 1000 on a 120000 ms video gives 120000*250/1000 = 30000 ms.
        int seekPosition = duration * progress / max;
        // A video that is not playing is not seeked, and the release is ignored.
        if ((activity.videoView == null) || (!activity.videoView.isPlaying())) {
            return;
        }
        activity.videoView.seekTo(seekPosition);
        activity.currentTimeView.setText(TimeUtil.formatDuration(activity.videoView
                .getCurrentPosition()));
    }
}
