/*
 * Runnable that StationNameReceiver posts three seconds after a station change. It plays the reset
 * title animation on the holder's title view, and its listener restores the default name when that
 * animation ends.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class ResetTitleTask implements Runnable {

    final StationNameReceiver owner;
    ResetTitleTask(StationNameReceiver owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Animation animation = AnimationUtils.loadAnimation(owner.owner.context, R.anim.reset_change_title);
        animation.setAnimationListener(new ResetTitleAnimationListener(ResetTitleTask.this));
        owner.owner.titleView.startAnimation(animation);
    }
}
