/*
 * Back-key handler: pressing back calls MenuActivity.exitApp and does nothing else.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnBackKeyListener;

class MenuRetryCallback implements OnBackKeyListener {

	final MenuActivity activity;

	MenuRetryCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackKey() {
		this.activity.exitApp();
	}
}
