/*
 * Click listener that forwards every click, whichever view is clicked, to
 * MemberFaceActivity.onFaceClick.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class FaceClickListener implements View.OnClickListener {

	final MemberFaceActivity activity;

	FaceClickListener(MemberFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onFaceClick();
	}

}
