/*
 * Applies volume bar changes to the music stream and keeps the mute button and the player's volume
 * field in step.
 */
package com.fenvemex.szmetro.ui.view;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	final VideoPlayerView owner;

	VolumeChangeListener(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		// This also runs for setProgress calls, so muting through the volume button stores 0 here.
		owner.volume = i;
		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
		if (owner.volume == 0) {
			owner.volumeButton.setSelected(true);
		} else {
			owner.volumeButton.setSelected(false);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
