/*
 * Click handler for the first grid tile; it asks AppAdapter to open the navigation page in the
 * in-app web view.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	
	final AppAdapter adapter;

	HomeClickListener(AppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.openNavigationSite();
	}

}
