/*
 * After the question count loads, requests one randomly numbered question through
 * PeanutQuestionRequest, whose result goes to QuestionListLoadCallback; failure shows stage 5.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.network.PeanutQuestionRequest;
import com.fenvemex.szmetro.network.QuestionNumCallback;

import java.util.Random;

class QuestionRandomCallback implements QuestionNumCallback {
   final QuestionActivity activity;

   QuestionRandomCallback(QuestionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure() {
      this.activity.stage = 5;
      this.activity.showStage();
   }

   @Override
   public void onLoaded(int questionCount) {
      // nextInt throws for a count of zero or less; with 5 it yields 0 to 4, unchanged by % 5,
      // then 1 to 5.
      Random random = new Random();
      // random number from 1 to questionCount
      int questionIndex = random.nextInt(questionCount)%(questionCount-1+1) + 1;
      new PeanutQuestionRequest(activity.context,questionIndex,new QuestionListLoadCallback(this)).execute();
   }
}
