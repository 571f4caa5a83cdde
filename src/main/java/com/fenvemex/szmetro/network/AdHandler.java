/*
 * On any message, refetches the owner's ad file when adKey is set, then calls the owner callback's
 * onFailure.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler {
	AdListLoader owner;
	AdHandler(AdListLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(owner.adKey != null) {
			owner.fetchAd(owner.adKey);
		}
		owner.callback.onFailure();
	}
}
