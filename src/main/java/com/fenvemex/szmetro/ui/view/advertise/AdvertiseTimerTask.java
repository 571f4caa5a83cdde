/*
 * Runs on the Timer's background thread and only posts a message with the stored what value, so
 * the pager is moved by AdvertiseHandler on the handler's thread.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.os.Message;

import java.util.TimerTask;

class AdvertiseTimerTask extends TimerTask {
	final AdvertiseBaseView owner;
	private final int what;

	AdvertiseTimerTask(AdvertiseBaseView advertiseBaseView, int what) {
		owner = advertiseBaseView;
		this.what = what;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = what;
		owner.handler.sendMessage(msg);
	}
}
