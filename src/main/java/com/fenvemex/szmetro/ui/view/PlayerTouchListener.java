/*
 * Shows or hides the player's control bars on touch and returns false, so the video view still
 * gets the event for its own handling.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements android.view.View.OnTouchListener {
	final VideoPlayerView owner;

	PlayerTouchListener(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		owner.toggleControls();
		return false;
	}
}
