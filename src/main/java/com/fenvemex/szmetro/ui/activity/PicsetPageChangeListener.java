package com.fenvemex.szmetro.ui.activity;

import android.support.v4.view.bb;

class PicsetPageChangeListener implements bb {
    final PicsetActivity activity;

    PicsetPageChangeListener(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void a(int i) {
        activity.pageIndicator.setText((new StringBuilder(String.valueOf(i + 1))).append("/").append(activity.pics.size()).toString());
        activity.descView.setText(activity.message.getPics()[i][1]);
    }
}
