/*
 * Hides the error and loading layouts when the player reports that video rendering has started.
 * Other info codes are ignored.
 */
package com.fenvemex.szmetro.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayerActivity activity;

    VideoPlayerInfoListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                activity.errorLayout.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning false reports the info as not handled by this listener.
        return false;
    }
}
