/*
 * Volley toolbox callback w held for MemberFaceActivity; its a(Bitmap) takes no action with the
 * bitmap.
 */
package com.fenvemex.szmetro.ui.activity;

import android.graphics.Bitmap;

class BitmapLoadCallback implements com.android.volley.toolbox.w {

	final MemberFaceActivity activity;

	BitmapLoadCallback(MemberFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bitmap bitmap) {
	}

}
