/*
 * Timer task that sends a new message with what set to 0 to LoginActivity's handler on each run,
 * so countdown ticks are handled by the handler.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class LoginCountdownTask extends TimerTask{
	final LoginActivity activity;
	
	LoginCountdownTask(LoginActivity activity1){
		activity = activity1;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage(message);
	}
}
