package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the advertise service when the app exits (main_destroy).
 */
class AdvertiseReceiver extends BroadcastReceiver {
	final AdvertiseService service;

	AdvertiseReceiver(AdvertiseService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.fenvemex.szmetro.main_destroy".equals(intent.getAction())) {
			service.unregisterReceiver(service.receiver);
			service.stopSelf();
		}
	}
}
