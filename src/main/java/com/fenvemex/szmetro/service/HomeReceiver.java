/*
 * Receiver for HomeService that answers two broadcast actions. main_destroy sets the service's
 * stopped flag, unregisters the service's receiver and stops the service. update reads the
 * "verfile" extra and passes it to showUpdateDialog.
 */
package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class HomeReceiver extends BroadcastReceiver {
	final HomeService service;

	HomeReceiver(HomeService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extra = intent.getExtras();
		// The action must be non-null, and for update the extras must be present, since neither is
		// checked before use.
		if (action.equals("com.fenvemex.szmetro.main_destroy")) {
            service.stopped = true;
		  	service.unregisterReceiver(service.receiver);
		  	service.stopSelf();
		} else if (action.equals("com.fenvemex.szmetro.update")) {
			String verFile = extra.getString("verfile");
			service.showUpdateDialog(verFile);
		}
	}
}
