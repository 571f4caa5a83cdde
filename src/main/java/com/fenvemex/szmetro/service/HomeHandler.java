/*
 * Handler that, on message code 1, sends a NetChangeRequest post built with the service's context
 * and a HomeHandlerCallback; any other message code is ignored.
 */
package com.fenvemex.szmetro.service;

import android.os.Handler;
import android.os.Message;
import com.fenvemex.szmetro.network.NetChangeRequest;

class HomeHandler extends Handler {
	final HomeService service;

	HomeHandler(HomeService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x1:
			new NetChangeRequest(service.context, new HomeHandlerCallback(
					this)).requestPost();
			break;
		}
	}
}
