/*
 * Confirm handler that opens the stored url with an ACTION_VIEW intent started from HomeService,
 * then broadcasts main_destroy, which HomeReceiver answers by stopping that service.
 */
package com.fenvemex.szmetro.service;

import android.content.Intent;
import android.net.Uri;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class UpdateConfirmListener implements OnYesClickListener {
	final HomeService service;
	private final String url;

	UpdateConfirmListener(HomeService paramHomeService, String url) {
		this.service = paramHomeService;
		this.url = url;
	}

	@Override
	public boolean doYes() {
		Intent localIntent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from a Service
		// context rather than from an Activity.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.setAction(Intent.ACTION_VIEW);
		localIntent.setData(Uri.parse(this.url));
		this.service.startActivity(localIntent);
		Intent localIntent2 = new Intent();
		localIntent2.setAction("com.fenvemex.szmetro.main_destroy");
		this.service.sendBroadcast(localIntent2);
		return false;
	}
}
