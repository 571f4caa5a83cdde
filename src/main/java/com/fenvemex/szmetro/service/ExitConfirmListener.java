/*
 * Answers a back-key press by broadcasting the main_destroy action through the HomeService, which
 * HomeReceiver and MemberReceiver both answer by stopping their service.
 */
package com.fenvemex.szmetro.service;

import android.content.Intent;
import com.fenvemex.szmetro.widget.OnBackKeyListener;

class ExitConfirmListener implements OnBackKeyListener {
	final HomeService service;

	ExitConfirmListener(HomeService service) {
		this.service = service;
	}

	@Override
	public void onBackKey() {
		Intent i = new Intent();
	  	i.setAction("com.fenvemex.szmetro.main_destroy");
	  	this.service.sendBroadcast(i);
	}
}
