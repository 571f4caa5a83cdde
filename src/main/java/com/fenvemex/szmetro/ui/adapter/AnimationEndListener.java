/*
 * Animation listener that, when a collected row's click animation ends, passes the row position to
 * the adapter's item-animation callback. It reads the callback at end time, so a callback set
 * after the click still applies.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	private final int position;
	final CollectItemClickListener listener;

	AnimationEndListener(CollectItemClickListener collectItemClickListener,
			int position) {
		this.listener = collectItemClickListener;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (listener.adapter.callback != null) {
			listener.adapter.callback.onItemAnimationEnd(position);
		}
	}

}
