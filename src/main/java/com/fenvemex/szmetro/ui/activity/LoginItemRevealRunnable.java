/*
 * One delayed step of LoginRevealAnimListener's staggered reveal: it makes a single view visible
 * and then starts that view's animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginItemRevealRunnable implements Runnable {

	final LoginRevealAnimListener owner;
	private final View view;
	private final Animation animation;

	LoginItemRevealRunnable(LoginRevealAnimListener loginRevealAnimListener,
			View view, Animation animation) {
		this.owner = loginRevealAnimListener;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

}
