/*
 * Timer task that posts what 2 to the video player's handler, so the work runs on that handler's
 * thread.
 */
package com.fenvemex.szmetro.ui.view;

import java.util.TimerTask;

class ProgressHideTask extends TimerTask {
	final VideoPlayerView owner;

	ProgressHideTask(VideoPlayerView videoplayerview) {
		owner = videoplayerview;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(2);
	}
}
