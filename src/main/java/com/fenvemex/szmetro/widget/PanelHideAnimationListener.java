/*
 * Last step of the panel chain: when the splash fade-out ends, it hides the owning view, reached
 * through owner.owner.panel.owner.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {
	final PanelStartAnimationTask owner; // 持有启动面板的隐藏动画进程的引用

	PanelHideAnimationListener(PanelStartAnimationTask owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.panel.owner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
