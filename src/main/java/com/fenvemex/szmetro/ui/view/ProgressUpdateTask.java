/*
 * Timer task that posts what 0 to the video player's handler, so the work runs on that handler's
 * thread.
 */
package com.fenvemex.szmetro.ui.view;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
	final VideoPlayerView owner;

	ProgressUpdateTask(VideoPlayerView videoplayerview) {
		owner = videoplayerview;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
