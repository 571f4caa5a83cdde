/*
 * Animation listener that starts the menu's collapse when an icon fade-in ends, but only if it was
 * built with shouldCollapse true; start and repeat events are ignored.
 */
package com.fenvemex.szmetro.widget;

import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

    final RadialMenuView owner;
    private final boolean shouldCollapse;

    CollapseAnimationListener(RadialMenuView owner, boolean shouldCollapse) {
        this.owner = owner;
        this.shouldCollapse = shouldCollapse;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (shouldCollapse) {
            owner.collapseItems();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
