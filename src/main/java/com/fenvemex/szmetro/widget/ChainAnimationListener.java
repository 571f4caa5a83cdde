/*
 * Runs the second stage of a radial menu item's collapse: when the first outward push ends, it
 * slides the item from that pushed-back spot to the menu centre while fading it out.
 */
package com.fenvemex.szmetro.widget;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.fenvemex.szmetro.R;

class ChainAnimationListener implements Animation.AnimationListener {

    final RadialMenuView owner;
    private final ViewGroup group;
    /**
     * dx and dy hold the full offset from the item's resting place to the centre, as computed in
     * collapseItems.
     */
    private final int dx;
    private final int dy;
    private final int index;

    ChainAnimationListener(RadialMenuView owner, int byX, int byY, ViewGroup item, int index) {
        this.owner = owner;
        this.dx = byX;
        this.dy = byY;
        this.group = item;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts at -0.4 of the offset, where the first stage left the item, and ends at the full
        // offset; with dx 100 the item travels from -40 to 100.
        TranslateAnimation ani2 = new TranslateAnimation((int) (dx * -0.4), dx, (int) (dy * -0.4), dy);
        Animation outAni =  AnimationUtils.loadAnimation(owner.getContext(), R.anim.anim_alpha_out);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(outAni);
        set.addAnimation(ani2);
        set.setDuration(400);
        group.startAnimation(set);
        if (index == 0) {
            // Only item 0's set gets a PanelAnimationEndListener, so that end handler is attached
            // once per collapse rather than once per item.
            set.setAnimationListener(new PanelAnimationEndListener(this));
        }
    }
}
