/*
 * Click listener that starts LoginActivity's intro animation whenever the view it is attached to
 * is clicked.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.showIntroAnimation();
	}
}
