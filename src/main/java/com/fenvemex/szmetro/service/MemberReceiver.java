/*
 * Receiver for MemberService that answers three actions: main_destroy unregisters and stops the
 * service, the start action restarts the refresh timer and the stop action cancels it.
 */
package com.fenvemex.szmetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MemberReceiver extends BroadcastReceiver {
	final MemberService service;

	MemberReceiver(MemberService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.fenvemex.szmetro.main_destroy")) {
			service.unregisterReceiver(service.receiver);
			service.stopSelf();
		} else if (action.equals("com.fenvemex.szmetro.start_member_refresh_timer")) {
			service.stopRefreshTimer();
			// Presetting 600 means the first tick brings tickCount to 605, past
			// MemberRefreshTask's 600 threshold, so the member card is fetched on that tick if
			// firstRun is set.
			service.tickCount = 600;
			service.startRefreshTimer(2000L);
		} else if (action.equals("com.fenvemex.szmetro.stop_member_refresh_timer")) {
			service.stopRefreshTimer();
		}
	}
}
