/*
 * Click handler for an app tile; it keeps the package and display name captured at bind time and
 * passes them to AppAdapter.launchApp.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

class AppClickListener implements View.OnClickListener {
	
	private final String appBag;
	
	private final String appName;
	
	final AppAdapter adapter;

	AppClickListener(AppAdapter adapter, String appBag, String appName) {
		this.adapter = adapter;
		this.appBag = appBag;
		this.appName = appName;
	}

	@Override
	public void onClick(View view) {
		adapter.launchApp(appBag, appName);
	}

}
