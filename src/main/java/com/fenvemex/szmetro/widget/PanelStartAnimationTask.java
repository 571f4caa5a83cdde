/*
 * Posted with a 30 ms delay. It calls the owner's listener onClear if one is set, then starts the
 * fade-out on the target view with PanelHideAnimationListener attached to finish the chain.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;
import android.view.animation.Animation;

class PanelStartAnimationTask implements Runnable {
	final PanelAnimationEndListener owner;
	private final View targetView;
	private final Animation animation;

	PanelStartAnimationTask(PanelAnimationEndListener owner,
			Animation animation, View targetView) {
		this.owner = owner;
		this.animation = animation;
		this.targetView = targetView;
	}

	@Override
	public void run() {
		if (owner.panel.owner.listener != null) {
			owner.panel.owner.listener.onClear();
		}
		animation.setAnimationListener(new PanelHideAnimationListener(this));
		targetView.startAnimation(animation);
	}
}
