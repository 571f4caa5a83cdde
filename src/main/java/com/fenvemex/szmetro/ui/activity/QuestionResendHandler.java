package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.fenvemex.szmetro.R;

class QuestionResendHandler extends Handler {
    final QuestionActivity activity;

    QuestionResendHandler(QuestionActivity questionactivity) {
        activity = questionactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 0:
                break;
        }
        int i = message.arg1;
        activity.resendLink.setEnabled(false);
        activity.resendLink.setText((new StringBuilder(String.valueOf(i))).append("\u79D2\u540E\u53EF\u518D\u6B21\u53D1\u9001").toString());
        if (i == 0) {
            activity.resendLink.setEnabled(true);
            activity.resendLink.setText(Html.fromHtml("<u>\u6CA1\u6709\u6536\u5230,\u518D\u6B21\u53D1\u9001</u>"));
            activity.stopCountdown();
            if (activity.retryCount == 2) {
                activity.resendLink.setTextColor(activity.context.getResources().getColor(R.color.bg_yellow));
                activity.resendLink.setText("\u5DF2\u8FBE\u5230\u53D1\u9001\u4E0A\u9650");
                return;
            }
        }
    }
}
