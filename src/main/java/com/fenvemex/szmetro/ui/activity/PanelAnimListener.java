/*
 * One listener per view animating out of the register step, with index being that view's position
 * in loginViews. Every end hides its own view. Only the listener with the last index swaps the
 * register panel for the code panel, copies the typed phone number into the first hint, and
 * reveals the secondary views one after another.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class PanelAnimListener implements Animation.AnimationListener {

	final LoginActivity activity;
	private final View view;
	private final int index;

	PanelAnimListener(LoginActivity activity, View view, int index) {
		this.activity = activity;
		this.view = view;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		this.view.setVisibility(View.INVISIBLE);
		// Once the last view is hidden, switch to the second step
		if (this.index == (-1 + this.activity.loginViews.size())) {
			this.activity.registerPanel.setVisibility(View.GONE);
			this.activity.codePanel.setVisibility(View.VISIBLE);
			// Copies the phone input's text as it stands at the moment of the switch.
			this.activity.hintText1.setText(activity.phoneInput.getText());
			int i = 0;
			for (int size = this.activity.secondaryViews.size(); i < size; i++) {
				View localView = this.activity.secondaryViews.get(i);
				Animation localAnimation = AnimationUtils.loadAnimation(
						this.activity.context, R.anim.login_in);
				// The views start 100 ms apart, so the third secondary view begins at 200 ms.
				new Handler().postDelayed(new PanelItemRevealRunnable(this, localView,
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
