package com.fenvemex.szmetro.ui.view;

import android.view.animation.Animation;

/**
 * Listener of the rolling title's slide-in. The title text is already set before the animation
 * starts, so nothing is left to do when it ends.
 */
class TitleAnimationListener implements Animation.AnimationListener {
    final ReminderHandler owner;
    TitleAnimationListener(ReminderHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
