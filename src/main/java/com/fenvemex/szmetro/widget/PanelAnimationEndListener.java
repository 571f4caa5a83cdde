/*
 * Runs when the previous panel's animation ends. It hides every item panel, shows the center view
 * and marks it visible. After 30 ms it posts a PanelStartAnimationTask that fades out
 * splash_container. panel links to the owning view whose items, centerView and listener the chain
 * uses.
 */
package com.fenvemex.szmetro.widget;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvemex.szmetro.R;

class PanelAnimationEndListener implements Animation.AnimationListener {
	final ChainAnimationListener panel; // 持有启动面板的动画监听器的引用

	PanelAnimationEndListener(ChainAnimationListener panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 设置旧面板不可见
		for (ViewGroup group : panel.owner.items) {
			group.setVisibility(View.GONE);
		}
		// 设置启动面板可见
		panel.owner.centerView.setVisibility(View.VISIBLE);
		panel.owner.centerVisible = true;
		// 开始启动面板的隐藏动画进程
		final View targetView = panel.owner.centerView.findViewById(R.id.splash_container);
		final Animation animation1 = AnimationUtils.loadAnimation(
				panel.owner.getContext(), R.anim.fade_out);
		new Handler().postDelayed(new PanelStartAnimationTask(this, animation1,
				targetView), 30);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
