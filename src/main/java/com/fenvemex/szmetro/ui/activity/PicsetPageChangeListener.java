package com.fenvemex.szmetro.ui.activity;

import android.support.v4.view.ViewPager;

class PicsetPageChangeListener implements ViewPager.OnPageChangeListener {
    final PicsetActivity activity;

    PicsetPageChangeListener(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.pageIndicator.setText((new StringBuilder(String.valueOf(i + 1))).append("/").append(activity.pics.size()).toString());
        activity.descView.setText(activity.message.getPics()[i][1]);
    }
}
