/*
 * Delayed step that makes one LoginActivity view visible and starts the given animation on it; it
 * behaves the same as LoginViewRevealRunnable.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class ViewRevealRunnable implements Runnable {

	final LoginActivity activity;
	private final View view;
	private final Animation animation;

	ViewRevealRunnable(LoginActivity activity, View view,
			Animation animation) {
		this.activity = activity;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
