/*
 * TimerTask for QuestionActivity's countdown: each run lowers countdownSeconds by one and posts
 * the new value to the activity's handler.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
   final QuestionActivity activity;

   CountdownTimerTask(QuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Starting from 60, the first run posts 59 in arg1 as message what 0, and the handler
      // processes it on its own thread rather than the Timer thread.
      this.activity.countdownSeconds--;
      Message msg = new Message();
      msg.what = 0;
      msg.arg1 = this.activity.countdownSeconds;
      this.activity.handler.sendMessage(msg);
   }
}
