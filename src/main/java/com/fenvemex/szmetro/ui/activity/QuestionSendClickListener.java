package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class QuestionSendClickListener implements android.view.View.OnClickListener {
    final QuestionActivity activity;

    QuestionSendClickListener(QuestionActivity questionactivity) {
        activity = questionactivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadQuestions();
    }
}
