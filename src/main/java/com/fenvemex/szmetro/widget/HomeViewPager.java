/*
 * Keeps the parent from stealing swipes past the first page: each DOWN sets the parent's
 * disallow-intercept flag according to the current page, and UP or CANCEL clears it, before normal
 * pager dispatch.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeViewPager extends ViewPager {

	private ViewPager viewPager;

	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = this;
	}

	public HomeViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On DOWN, the parent may intercept only on the first page; otherwise it is told to
			// leave the gesture to this pager.
			if (getCurrentItem() == 0) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		// Clearing the flag here lets the parent intercept again until the next DOWN sets it.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
