package com.fenvemex.szmetro.ui.view.advertise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广告更新监听：ADVERTISE_RECEIVER reloads the view's ads from the database; main_destroy stops
 * its slide timer. The owner unregisters this receiver itself (stopReceiver).
 */
class AdvertiseReceiver extends BroadcastReceiver {
	final AdvertiseBaseView owner;

	AdvertiseReceiver(AdvertiseBaseView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.fenvemex.szmetro.ADVERTISE_RECEIVER".equals(intent.getAction())) {
			owner.loadInBackground();
		} else if ("com.fenvemex.szmetro.main_destroy".equals(intent.getAction())) {
			owner.stopTimer();
		}
	}
}
