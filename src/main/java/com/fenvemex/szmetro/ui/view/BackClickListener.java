/*
 * Closes the screen that hosts VideoHomeView through finishWithAnimation; the owner's context must
 * be a BaseActivity or the cast throws ClassCastException.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;

import com.fenvemex.szmetro.ui.activity.BaseActivity;

class BackClickListener implements android.view.View.OnClickListener {
	final VideoHomeView owner;

	BackClickListener(VideoHomeView homeView) {
		owner = homeView;
	}

	@Override
	public void onClick(View view) {
		((BaseActivity) owner.context).finishWithAnimation();
	}
}
