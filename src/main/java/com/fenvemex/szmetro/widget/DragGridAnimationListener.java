/*
 * Cleans up after a drag-grid drop animation: it reveals the views hidden during the move,
 * detaches the floating animation layer from the window, and clears owner.isAnimating.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class DragGridAnimationListener implements Animation.AnimationListener {

    final AppDragGridView owner;
    private final int position;
    private final View itemView;
    private final ViewGroup container;

    DragGridAnimationListener(AppDragGridView owner, int position, ViewGroup container, View itemView) {
        this.owner = owner;
        this.position = position;
        this.container = container;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (position != 0) {
            container.setVisibility(View.VISIBLE);
        }
        itemView.setVisibility(View.VISIBLE);
        // The layer is removed only while attached, because WindowManager.removeView throws for a
        // view that is not attached.
        if (owner.animationLayer.getParent() != null) {
            owner.windowManager.removeView(owner.animationLayer);
        }
        owner.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
