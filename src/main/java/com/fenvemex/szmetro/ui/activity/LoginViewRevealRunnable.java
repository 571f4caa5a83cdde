/*
 * Delayed step for LoginActivity that makes one view visible and then starts the given animation,
 * so several staggered posts reveal views one after another.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginViewRevealRunnable implements Runnable {

	final LoginActivity activity;
	private final View view;
	private final Animation animation;

	LoginViewRevealRunnable(LoginActivity activity, View view,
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
