/*
 * Timer task that posts empty message 0 to GuideActivity's handler, so the work runs on the
 * handler's thread instead of the timer's thread.
 */
package com.fenvemex.szmetro.ui.activity;

import java.util.TimerTask;

class GuideTimerTask extends TimerTask{
	final GuideActivity activity;
	GuideTimerTask(GuideActivity activity1){
		activity = activity1;
	}
	
	@Override
	public void run(){
		activity.handler.sendEmptyMessage(0);
	}
}
