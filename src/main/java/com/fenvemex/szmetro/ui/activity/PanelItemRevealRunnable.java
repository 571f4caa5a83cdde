/*
 * One delayed step of PanelAnimListener's staggered reveal of the secondary views: it makes one
 * view visible and then starts its animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class PanelItemRevealRunnable implements Runnable {

	final PanelAnimListener owner;
	private final View view;
	private final Animation animation;

	PanelItemRevealRunnable(PanelAnimListener panelAnimListener, View view,
			Animation animation) {
		this.owner = panelAnimListener;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
