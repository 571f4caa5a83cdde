/*
 * Seeks the player when the user lets go of the progress bar; the other two callbacks do nothing.
 */
package com.fenvemex.szmetro.ui.view;

import android.widget.SeekBar;

import com.fenvemex.szmetro.util.TimeUtil;

class SeekChangeListener2 implements android.widget.SeekBar.OnSeekBarChangeListener {
	final VideoPlayerView owner;

	SeekChangeListener2(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// Maps bar progress to milliseconds: progress 50 of max 100 on a 200000 ms video seeks to
		// 100000.
		int seekTo = (progress * owner.videoView.getDuration()) / seekBar.getMax();
		// The seek only happens while the video plays; in other states the thumb moves but the
		// video does not.
		if (owner.videoView != null && owner.videoView.isPlaying()) {
			owner.videoView.seekTo(seekTo);
			owner.currentTimeView.setText(TimeUtil.formatDuration(owner.videoView.getCurrentPosition()));
		}
	}
}
