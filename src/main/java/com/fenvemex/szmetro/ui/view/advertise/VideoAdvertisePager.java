package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.view.MotionEvent;

import com.fenvemex.szmetro.widget.AdvertiseViewPager;

/**
 * An empty override, so this pager does nothing extra when intercepting touches.
 */
class VideoAdvertisePager extends AdvertiseViewPager {
	final VideoAdvertiseView owner;

	VideoAdvertisePager(VideoAdvertiseView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleInterceptTouch(MotionEvent arg0) {
		// do nothing
	}
}
