/*
 * Second step of the question load begun by QuestionRandomCallback: a failure shows stage 5, and a
 * loaded list replaces the activity's questions and shows the first one.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.PeanutQuestionBean;
import com.fenvemex.szmetro.network.PeanutQuestionCallback;

import java.util.ArrayList;

class QuestionListLoadCallback implements PeanutQuestionCallback {
   final QuestionRandomCallback randomListener;

   QuestionListLoadCallback(QuestionRandomCallback randomListener) {
      this.randomListener = randomListener;
   }

   @Override
   public void onFailure() {
      this.randomListener.activity.stage = 5;
      this.randomListener.activity.showStage();
   }

   @Override
   public void onLoaded(ArrayList<PeanutQuestionBean> questions) {
      this.randomListener.activity.stage = 0;
      this.randomListener.activity.showStage();
      // Earlier questions are replaced, not appended to, and the index restarts at 0 to match.
      this.randomListener.activity.questions.clear();
      this.randomListener.activity.questions.addAll(questions);
      this.randomListener.activity.questionIndex = 0;
      if(this.randomListener.activity.questions.size() > 0) {
         // Integer addition runs first, so index 0 with 8 questions reads "1/8"; an empty list
         // leaves stage 0 showing with no question drawn.
         this.randomListener.activity.progressText.setText(this.randomListener.activity.questionIndex + 1 + "/" + this.randomListener.activity.questions.size());
         this.randomListener.activity.showQuestion(this.randomListener.activity.questions.get(this.randomListener.activity.questionIndex));
      }

   }
}
