/*
 * Relays the parser thread's what=1 message to the listener, passing the bean the parser stored on
 * the request; other message codes are ignored.
 */
package com.fenvemex.szmetro.network;

import android.os.Handler;
import android.os.Message;

class AppInfoHandler extends Handler {
	final AppInfoRequest owner;

	AppInfoHandler(AppInfoRequest owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.listener != null) {
				owner.listener.onSuccess(owner.app);
			}
			break;
		}
	}

}
