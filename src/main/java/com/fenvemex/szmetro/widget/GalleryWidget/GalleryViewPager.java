package com.fenvemex.szmetro.widget.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager of zoomable pictures: while the current picture is zoomed in, drags move the picture
 * instead of turning the page.
 */
public class GalleryViewPager extends ViewPager {

	/** The picture of the current page, set by the adapter. */
	public TouchImageView currentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (currentView != null && currentView.isZoomed()) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
