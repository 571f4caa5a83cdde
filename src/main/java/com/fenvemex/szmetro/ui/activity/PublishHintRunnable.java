package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.tip.HintTip;

class PublishHintRunnable implements Runnable {
    final PublishActivity activity;

    PublishHintRunnable(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    @Override
    public void run() {
        if (!activity.guideShown) {
            (new HintTip(activity.context)).show();
        }
    }
}
