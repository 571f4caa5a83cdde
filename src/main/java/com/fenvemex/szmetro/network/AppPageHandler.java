/*
 * Passes AppPageParser's results on to the owner's listener. Only a message with what 1 calls
 * onLoaded with owner.apps, and any other what value does nothing.
 */
package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;

class AppPageHandler extends Handler {
	final AppPageLoader owner;

	AppPageHandler(AppPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		AppBean bean = (AppBean) data.getSerializable("bean");
		switch (msg.what) {
		case 1:
			if (owner.listener != null) {
				owner.listener.onLoaded(owner.apps);
			}
			break;
		}
	}
}
