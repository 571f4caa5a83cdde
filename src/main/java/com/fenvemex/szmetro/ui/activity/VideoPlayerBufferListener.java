/*
 * Copies the media player's buffering percentage from onBufferingUpdate onto VideoPlayerActivity's
 * progress bar as its secondary progress.
 */
package com.fenvemex.szmetro.ui.activity;

import android.media.MediaPlayer;

class VideoPlayerBufferListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerActivity activity;

    VideoPlayerBufferListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        activity.progressBar.setSecondaryProgress(percent);
    }
}
