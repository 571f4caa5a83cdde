/*
 * Turns seek bar drags on AudioPlayerView into player seeks. Each progress change recomputes a
 * target time in milliseconds, and releasing the thumb seeks there and resumes a player that is
 * not running.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.SeekBar;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerView owner;
    int seekPosition;
    SeekChangeListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.player != null) {
            // Example: progress 50 on a bar with a max of 100, in a 120000 ms clip, gives 60000
            // ms.
            seekPosition = progress * owner.player.getDuration() / seekBar.getMax();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.player != null) {
            owner.player.seekTo(seekPosition);
            // Outside state 1, a player that is not running is started again and the view is
            // marked playing (3), with a fresh progress timer.
            if (owner.playState != 1 && !owner.player.isPlaying()) {
                owner.player.start();
                owner.playButton.setSelected(false);
                owner.stopProgressTimer();
                owner.startProgressTimer();
                owner.playState = 3;
            }
        }
    }
}
