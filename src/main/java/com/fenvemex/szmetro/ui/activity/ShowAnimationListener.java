package com.fenvemex.szmetro.ui.activity;

import android.view.animation.Animation;

/**
 * Ends the bars' enter animation with both bars shown.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final PicsetActivity activity;

    ShowAnimationListener(PicsetActivity picsetactivity) {
        activity = picsetactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topBar.setVisibility(0);
        activity.bottomBar.setVisibility(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
