/*
 * Applies player UI updates on the thread of the looper it was built on: message 0 refreshes the
 * progress bar and time labels, and message 2 hides the control bars and stops the hide timer.
 */
package com.fenvemex.szmetro.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvemex.szmetro.util.TimeUtil;

class PlayerHandler extends Handler {
	final VideoPlayerView owner;

	PlayerHandler(VideoPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (owner.videoView != null) {
				int currentPosition = owner.videoView.getCurrentPosition();
				int duration = owner.videoView.getDuration();
				// Until the player reports a length, duration is 0, and the division below would
				// throw ArithmeticException.
				if (duration == 0) {
					break;
				}
				// Scales the position to the bar, so with max 100, position 30000 and duration
				// 120000 the progress is 25.
				int progress = (currentPosition * owner.progressBar.getMax())
						/ duration;
				owner.progressBar.setProgress(progress);

				owner.currentTimeView.setText(TimeUtil
						.formatDuration(currentPosition));
				owner.durationView.setText(TimeUtil.formatDuration(duration));
			}
			
			break;
		case 2:
			// In screen mode 1 only the top bar is hidden; in any other mode the side and bottom
			// bars are hidden as well.
			if (owner.screenMode == 1) {
				owner.topBar.setVisibility(View.INVISIBLE);
			} else {
				owner.topBar.setVisibility(View.INVISIBLE);
				owner.sideBar.setVisibility(View.INVISIBLE);
				owner.bottomBar.setVisibility(View.INVISIBLE);
			}
			owner.cancelHide();
			break;
		}
		return;
	}
}
