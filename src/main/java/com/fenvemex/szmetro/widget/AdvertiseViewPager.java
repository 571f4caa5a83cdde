/*
 * Passes every touch event offered for interception to the subclass through handleInterceptTouch,
 * before ViewPager decides whether to take the gesture; the value returned is still ViewPager's
 * own decision. The four public coordinate fields are not touched here, and subclasses can read
 * and write them.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class AdvertiseViewPager extends ViewPager {
	public float downX;
	public float downY;
	public float lastX;
	public float lastY;

	public AdvertiseViewPager(Context context) {
		super(context);
	}

	public AdvertiseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		handleInterceptTouch(e);
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public abstract void handleInterceptTouch(MotionEvent ev);
}
