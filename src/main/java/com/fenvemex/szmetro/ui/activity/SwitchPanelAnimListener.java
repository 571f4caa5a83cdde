/*
 * One listener per secondary view animating out, with index being that view's position in
 * secondaryViews. Every end hides its own view. Only the listener with the last index swaps the
 * code panel for the register panel and replays the login views with the return animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class SwitchPanelAnimListener implements Animation.AnimationListener {

	final LoginActivity activity;
	private final View view;
	private final int index;

	SwitchPanelAnimListener(LoginActivity activity, View view, int index) {
		this.activity = activity;
		this.view = view;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		this.view.setVisibility(View.INVISIBLE);
		// Once the last view is hidden, switch back to the first step
		if (this.index == (-1 + this.activity.secondaryViews.size())) {
			this.activity.codePanel.setVisibility(View.GONE);
			activity.hideViews(activity.loginViews);
			this.activity.registerPanel.setVisibility(View.VISIBLE);
			int i = 0;
			for (int size = this.activity.loginViews.size(); i < size; i++) {
				View localView = this.activity.loginViews.get(i);
				Animation localAnimation = AnimationUtils.loadAnimation(
						this.activity.context, R.anim.login_in_return);
				// The delays step by 100 ms, so views 0, 1 and 2 start at 0, 100 and 200 ms.
				new Handler().postDelayed(new SwitchItemRevealRunnable(this, localView,
						localAnimation), i * 100);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
