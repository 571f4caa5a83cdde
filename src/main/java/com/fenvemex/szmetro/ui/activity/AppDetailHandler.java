/*
 * Handles messages for AppDetailActivity on this handler's thread; only what == 1 acts, showing a
 * short load-failure toast and then calling showContent on the activity's ad banner.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AppDetailHandler extends Handler {

	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			Toast.makeText(activity.context, "加载数据失败", Toast.LENGTH_SHORT).show();
			activity.adBanner.showContent();
			break;
		}
	}
}
