/*
 * Single-choice handler for QuestionActivity's answers: the clicked view's tag picks which answer
 * row shows a check mark, then the next button is enabled.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.ui.view.QuestionAnswerView;

class QuestionOptionClickListener implements View.OnClickListener {
   final QuestionActivity activity;

   QuestionOptionClickListener(QuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String answerKey = view.getTag().toString();

      for(int i = 0; i < this.activity.answerContainer.getChildCount(); ++i) {
         // Every child of answerContainer is cast and its tag read, so each child must be a
         // QuestionAnswerView with a non-null tag.
         QuestionAnswerView answerView = (QuestionAnswerView)this.activity.answerContainer.getChildAt(i);
         if(answerKey.equals(answerView.getTag().toString())) {
            answerView.showCheckMark();
         } else {
            answerView.hideCheckMark();
         }
      }

      this.activity.nextButton.setEnabled(true);
   }
}
