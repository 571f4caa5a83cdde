/*
 * Pager created by AppAdvertiseView.createPager; it keeps its owning view and gives
 * handleInterceptTouch an empty body, so that hook does nothing.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.view.MotionEvent;

import com.fenvemex.szmetro.widget.AdvertiseViewPager;

class AppAdvertisePager extends AdvertiseViewPager {
	
	final AppAdvertiseView owner;
	
	AppAdvertisePager(AppAdvertiseView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleInterceptTouch(MotionEvent arg0) {
		// do nothing
	}

}
