/*
 * Callback for the SMS sent right after a code is accepted in PhoneNumberCallback: success shows a
 * short toast, failure does nothing.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.Toast;

import com.fenvemex.szmetro.network.McodeSmsCallback;

class SmsSentToastCallback implements McodeSmsCallback {
   final PhoneNumberCallback phoneListener;

   SmsSentToastCallback(PhoneNumberCallback phoneListener) {
      this.phoneListener = phoneListener;
   }

   @Override
   public void onSent() {
      Toast.makeText(this.phoneListener.activity.context, "短信发送成功", 0).show();
   }

   @Override
   public void onFailure() {
   }
}
