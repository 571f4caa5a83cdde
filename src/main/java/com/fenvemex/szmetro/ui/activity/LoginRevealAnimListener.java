/*
 * When the welcome animation ends, swaps LoginActivity's welcome panel for the login panel and
 * reveals the login views one after another.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class LoginRevealAnimListener implements Animation.AnimationListener {

	final LoginActivity activity;

	LoginRevealAnimListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		this.activity.welcomePanel.setVisibility(View.GONE);
		this.activity.loginPanel.setVisibility(View.VISIBLE);
		this.activity.hideViews(activity.loginViews);
		int i = 0;
		// Each view gets its own freshly loaded animation instance, so the views animate
		// independently.
		for (int size = this.activity.loginViews.size(); i < size; i++) {
			View localView = this.activity.loginViews.get(i);
			Animation localAnimation = AnimationUtils.loadAnimation(
					this.activity.context, R.anim.login_in);
			// Each view starts 100 ms after the one before it; with four views the delays are 0,
			// 100, 200 and 300 ms.
			new Handler().postDelayed(new LoginItemRevealRunnable(this, localView,
					localAnimation), i * 100);
		}
		// This view is only revealed with the intro
		this.activity.loginViews.remove(this.activity.introView);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
