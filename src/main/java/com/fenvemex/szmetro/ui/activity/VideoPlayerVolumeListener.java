/*
 * Applies the volume seek bar to the music stream as it moves. Each progress value becomes
 * savedVolume and the stream volume, with no UI flags.
 */
package com.fenvemex.szmetro.ui.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

class VideoPlayerVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerActivity activity;

    VideoPlayerVolumeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        activity.savedVolume = progress;
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                0);
        // The volume button is selected only at progress 0, and any other value clears it.
        if (activity.savedVolume == 0)
            activity.volumeButton.setSelected(true);
        else
            activity.volumeButton.setSelected(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
