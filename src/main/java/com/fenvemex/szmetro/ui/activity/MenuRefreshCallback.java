/*
 * New-version callback for MenuActivity: success calls checkVersion, and failure takes no action.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.network.NewVersionCallback;

class MenuRefreshCallback implements NewVersionCallback {

	final MenuActivity activity;

	MenuRefreshCallback(MenuActivity menuActivity) {
		this.activity = menuActivity;
	}

	@Override
	public void onSuccess() {
		activity.checkVersion();
	}

	@Override
	public void onFailure() {

	}

}
