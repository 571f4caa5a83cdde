/*
 * Runs carousel messages on the thread its Looper belongs to. Message 0 is a timer tick that
 * forces the 500 ms auto-scroll duration, moves the pager one page on and runs the wrap-around
 * check; message 1 binds the ads loaded in the background.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Handler;
import android.os.Message;

class AdvertiseHandler extends Handler {
	final AdvertiseBaseView owner;

	AdvertiseHandler(AdvertiseBaseView advertiseBaseView) {
		owner = advertiseBaseView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.scroller.getScrollDuration() != 500) {
				owner.scroller.setDuration(500);
			}
			int i = owner.pager.getCurrentItem() + 1;
			owner.pager.setCurrentItem(i);
			// Called directly as well as through AdvertisePageListener, so the wrap-around jump
			// and indicator update happen for timer moves.
			owner.onPageSelected(i);
			break;

		case 1:
			owner.bindAdvertises(owner.pendingAdvertises);
			break;
		default:
			break;
		}
	}
}
