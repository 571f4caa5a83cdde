package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.ui.view.StateListener;

class MessageDetailRetryCallback implements StateListener {
    final MessageDetailActivity activity;

    MessageDetailRetryCallback(MessageDetailActivity messagedetailactivity) {
        activity = messagedetailactivity;
    }

    @Override
    public void onStateChanged() {
        activity.fetchDetail();
    }
}
