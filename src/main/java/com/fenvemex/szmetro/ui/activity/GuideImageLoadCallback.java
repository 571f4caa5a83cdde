/*
 * Image-load callback for GuideActivity; its a method, given the loaded bitmap, hides the first,
 * second and third guide image views.
 */
package com.fenvemex.szmetro.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

class GuideImageLoadCallback implements com.android.volley.toolbox.w{
	final GuideActivity activity;
	
	GuideImageLoadCallback(GuideActivity activity1){
		activity = activity1;
	}
	
	@Override
	public void a(Bitmap bitmap) {
		activity.ivFirst.setVisibility(View.GONE);
		activity.ivSecond.setVisibility(View.GONE);
		activity.ivThird.setVisibility(View.GONE);
	}
}
