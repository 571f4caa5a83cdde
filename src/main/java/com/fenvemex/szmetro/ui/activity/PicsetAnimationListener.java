package com.fenvemex.szmetro.ui.activity;

import android.view.animation.Animation;

class PicsetAnimationListener implements Animation.AnimationListener {
    final PicsetActivity activity;

    PicsetAnimationListener(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topBar.setVisibility(8);
        activity.bottomBar.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
