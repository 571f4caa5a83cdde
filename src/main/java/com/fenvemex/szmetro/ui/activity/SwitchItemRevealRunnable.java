/*
 * One delayed step of SwitchPanelAnimListener's return to the first step: it makes one login view
 * visible and then starts its return animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class SwitchItemRevealRunnable implements Runnable {

	final SwitchPanelAnimListener owner;
	private final View view;
	private final Animation animation;

	SwitchItemRevealRunnable(SwitchPanelAnimListener switchPanelAnimListener,
			View view, Animation animation) {
		this.owner = switchPanelAnimListener;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

}
