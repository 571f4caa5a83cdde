/*
 * Timer task that lowers the dialog's countdown by one each tick and posts the new value to its
 * handler as message 0x00.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final SmsCodeDialog owner;
	
	CountdownTask(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.countdown --;
		Message message = new Message();
		message.what = 0x00;
		message.arg1 = owner.countdown;
		owner.handler.sendMessage(message);
	}

}
