package com.fenvemex.szmetro.ui.activity;

import java.util.Random;

import com.fenvemex.szmetro.network.McodeGetCallback;
import com.fenvemex.szmetro.ui.view.sms.SmsCodeDialog;

class PeanutPageCallback implements McodeGetCallback {
    final PeanutLoadCallback owner;

    PeanutPageCallback(PeanutLoadCallback peanutloadcallback) {
        owner = peanutloadcallback;
    }

    @Override
    public void onCode(String s) {
        if (s.length() == 10) {
            owner.activity.token = s;
            owner.activity.dialog = new SmsCodeDialog(owner.activity.token, owner.activity.context);
            // random delay in seconds before the task that shows the dialog
            int i = (new Random()).nextInt(owner.activity.countdownSeconds) % ((owner.activity.countdownSeconds - owner.activity.waitSeconds) + 1) + owner.activity.waitSeconds;
            owner.activity.handler.removeCallbacks(owner.activity.countdownTask);
            owner.activity.handler.postDelayed(owner.activity.countdownTask, i * 1000);
        }
    }

    @Override
    public void onResult(int i) {
    }
}
