/*
 * Main-thread handler for SmsCodeDialog's countdown. Each 0x00 message carries the seconds left in
 * arg1 and updates the resend label. At 0 it re-enables the button and stops the timers, and after
 * two sends it shows the limit text.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.R;

class CountdownHandler extends Handler {
	
	final SmsCodeDialog owner;
	
	CountdownHandler(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x00:
			int i = msg.arg1;
			owner.resendButton.setEnabled(false);
			owner.resendButton.setText(i+"秒后可再次发送");
			if (i == 0) {
				owner.resendButton.setEnabled(true);
				owner.resendButton.setTextColor(owner.context.getResources().getColor(R.color.common_green));
				owner.resendButton.setText("没收到？再次发送");
				owner.stopTimers();
				if (owner.sendCount == 2) {
					owner.resendButton.setText("已达到发送上限");
				}
			}
			break;

		default:
			break;
		}
	}
}
