/*
 * Runs one tick of LoginActivity's resend countdown for each message 0, using the activity's
 * secondsLeft as the counter.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.R;

class LoginCountdownHandler extends Handler{
	final LoginActivity activity;
	
	LoginCountdownHandler(LoginActivity activity2){
		activity = activity2;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// While seconds remain, the resend text shows the count in gray and is disabled, and
			// the count then drops. For example 2 shows 2, then 1; at 0 the text is re-enabled and
			// the countdown timer is cancelled.
			if(activity.secondsLeft > 0){
				activity.resendText.setTextColor(activity.getResources().getColor(R.color.text_gray));
				activity.resendText.setText(activity.secondsLeft + "");
				activity.resendText.setEnabled(false);
				activity.secondsLeft--;
			}else{
				activity.resendText.setText("重发");
				activity.resendText.setTextColor(activity.getResources().getColor(R.color.white));
				activity.resendText.setEnabled(true);
				activity.countdownTimer.cancel();
			}
			break;
		}
	}
}
