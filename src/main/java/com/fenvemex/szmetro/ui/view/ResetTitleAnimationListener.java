/*
 * When the reset animation ends, this restores the default title in the StationNameHolder, reached
 * through task, receiver and holder. It also clears the animating flag, so the next lbs_update can
 * animate again.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.animation.Animation;

class ResetTitleAnimationListener implements Animation.AnimationListener {
    final ResetTitleTask owner;
    ResetTitleAnimationListener(ResetTitleTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.owner.titleView.setText(owner.owner.owner.defaultName);
        owner.owner.owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
