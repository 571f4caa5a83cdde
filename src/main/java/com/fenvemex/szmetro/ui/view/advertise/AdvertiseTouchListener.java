/*
 * Pauses the carousel while the user touches it. On press it sets a 50 ms scroll duration and
 * stops the timer; on release it restarts the timer with the show time as both delay and interval,
 * so the next automatic move waits a full period. Single-ad lists are left alone.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.view.MotionEvent;
import android.view.View;

class AdvertiseTouchListener implements android.view.View.OnTouchListener {
	final AdvertiseBaseView owner;

	AdvertiseTouchListener(AdvertiseBaseView advertiseBaseView) {
		owner = advertiseBaseView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (owner.advertises.size() > 1) {
				owner.scroller.setDuration(50);
				owner.stopTimer();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (owner.advertises.size() > 1) {
				int showTime = Integer.valueOf(owner.advertises.get(0)
						.getShowtime()) * 1000;
				owner.stopTimer();
				owner.startTimer(showTime, showTime, 0);
			}
			break;
		default:
			break;
		}
		// Returning false lets the pager still receive the touch and handle the swipe.
		return false;
	}
}
