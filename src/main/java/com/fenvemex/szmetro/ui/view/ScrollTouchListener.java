/*
 * Keeps the horizontal tab strip's swipes from being taken over by its parent.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 该页面的touch监听
 */
class ScrollTouchListener implements android.view.View.OnTouchListener {
	final HomeMenuView owner;

	ScrollTouchListener(HomeMenuView hvView) {
		owner = hvView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Asked on every touch event; returning false still lets the scroll view handle the event
		// itself.
		owner.scrollView.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
