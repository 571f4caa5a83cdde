/*
 * SMS resend callback for QuestionActivity: success restarts the countdown from 60 and counts a
 * retry, failure re-enables the resend link.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.network.McodeSmsCallback;

class SmsSendCallback implements McodeSmsCallback {
   final QuestionActivity activity;

   SmsSendCallback(QuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSent() {
      // The count is reset before the countdown restarts, so the first CountdownTimerTask run
      // posts 59.
      this.activity.countdownSeconds = 60;
      this.activity.retryCount++;
      this.activity.stopCountdown();
      this.activity.startCountdown(1000);
      Toast.makeText(this.activity.context, "短信发送成功", 0).show();
   }

   @Override
   public void onFailure() {
      this.activity.resendLink.setEnabled(true);
   }
}
