/*
 * ScrollView that steps aside while the app-wide MetroAppState.gridDragMode flag is set, and
 * otherwise behaves as a plain ScrollView. The flag is read on every event, so a change takes
 * effect during a gesture.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.fenvemex.szmetro.MetroAppState;

/**
 * While MetroAppState.gridDragMode is true, this view neither intercepts nor handles touches.
 */
public class MyScrollView extends ScrollView {
	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the touch with the child views under the finger.
		return MetroAppState.gridDragMode ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return MetroAppState.gridDragMode ? false : super.onTouchEvent(ev);
	}
}
