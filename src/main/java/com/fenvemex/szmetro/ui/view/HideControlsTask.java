/*
 * Hides the player's hint panel; onPrepared posts it 150 ms after the video is ready.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;

class HideControlsTask implements Runnable {
	final VideoPlayerView owner;

	HideControlsTask(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public void run() {
		owner.hintLayout.setVisibility(View.GONE);
	}
}
