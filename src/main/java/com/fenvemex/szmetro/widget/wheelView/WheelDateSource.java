package com.fenvemex.szmetro.widget.wheelView;

import android.app.Activity;

/**
 * 屏幕信息，滚轮的字号按屏幕高度计算
 */
public class WheelDateSource {
	private Activity activity;

	public WheelDateSource(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
