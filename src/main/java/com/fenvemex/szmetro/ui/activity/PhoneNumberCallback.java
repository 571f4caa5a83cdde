/*
 * Reacts to the verification-code request for QuestionActivity: the status or code picks the next
 * stage, and a 10-character code is shown, stored and sent by SMS.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.McodeGetCallback;
import com.fenvemex.szmetro.network.McodeSmsLoader;
import com.fenvemex.szmetro.store.database.UserPrefs;

class PhoneNumberCallback implements McodeGetCallback {
   final QuestionActivity activity;

   PhoneNumberCallback(QuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int verifyStatus) {
      // Status -100 selects stage 4; every other status selects stage 2, as does a code of the
      // wrong length.
      if(verifyStatus == -100) {
         this.activity.stage = 4;
      } else {
         this.activity.stage = 2;
      }

      this.activity.showStage();
   }

   @Override
   public void onCode(String verifyCode) {
      if(verifyCode.length() == 10) {
         this.activity.stage = 1;
         this.activity.showStage();
         this.activity.retryCount = 0;
         this.activity.verifyCode = verifyCode;
         this.activity.hintView1.setText(verifyCode);
         // Masks the stored phone as its first three characters, four asterisks and characters 7
         // to 10, so an 11-digit number keeps 3 and 4 digits visible; a shorter value throws.
         this.activity.hintView2.setText("已通过短信发送至" + UserPrefs.getPhone().substring(0, 3) + "****" + UserPrefs.getPhone().substring(7, 11) + ",请注意保存！");
         if(UserPrefs.getMenuLock()) {
            this.activity.confirmButton.setText(this.activity.context.getResources().getString(R.string.question_confirm2));
         } else {
            this.activity.confirmButton.setText(this.activity.context.getResources().getString(R.string.question_confirm));
         }

         McodeSmsLoader smsLoader = new McodeSmsLoader(this.activity.context, verifyCode, new SmsSentToastCallback(this));
         smsLoader.execute();
      } else {
         this.activity.stage = 2;
         this.activity.showStage();
      }

   }
}
