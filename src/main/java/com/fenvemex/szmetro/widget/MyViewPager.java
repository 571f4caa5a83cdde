/*
 * ViewPager whose paging turns off while MetroAppState.gridDragMode is set: it then neither
 * intercepts nor handles touches and ignores scrollTo. Horizontal scroll views inside pages always
 * win horizontal drags over paging.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.fenvemex.szmetro.MetroAppState;

/**
 * scrollEnabled and touchDisabled never change in this class, so only MetroAppState.gridDragMode
 * alters paging and touch here.
 */
public class MyViewPager extends ViewPager {
	private boolean touchDisabled = false;
	private boolean scrollEnabled = true;

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Claiming that any HorizontalScrollView can scroll makes ViewPager leave the drag to it,
		// whatever the direction or scroll position, so swiping across one never turns the page.
		if (v instanceof HorizontalScrollView){ 
			return true; 
		}
		
        return super.canScroll(v, checkV, dx, x, y);    
	}
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return (MetroAppState.gridDragMode || touchDisabled) ? false : super
				.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return (MetroAppState.gridDragMode || touchDisabled) ? false : super
				.onTouchEvent(ev);
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// Also blocks setCurrentItem-driven scrolling while gridDragMode is true.
		if(scrollEnabled  && !MetroAppState.gridDragMode)
			super.scrollTo(x, y);
	}
}
