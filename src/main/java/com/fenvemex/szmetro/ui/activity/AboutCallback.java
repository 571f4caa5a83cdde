/*
 * Passes a new-version check result back to AboutActivity: success calls its checkVersion, and
 * failure takes no action.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.network.NewVersionCallback;

class AboutCallback implements NewVersionCallback {

	final AboutActivity activity;

	AboutCallback(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public void onSuccess() {
		activity.checkVersion();
	}

	@Override
	public void onFailure() {

	}
}
