/*
 * Reacts to MenuActivity's internet-access check. On success it logs the uptime in seconds, sets
 * the force-update and logged-in flags, and runs InternetSuccessRunnable one second later. On
 * failure it puts the failure message into the progress dialog and runs InternetFailRunnable one
 * second later.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.SystemClock;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.NetModelCallback;

class InternetCheckCallback implements NetModelCallback {

	final MenuActivity activity;

	InternetCheckCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetOpened() {
		Logger.error("get internet access.get out net result sucessfully,time:"+SystemClock.uptimeMillis()/1000);
		MetroAppState.setForceUpdate(true);
		MetroAppState.setLoggedIn(true);
		// new Handler() binds to the calling thread's Looper, so this callback must arrive on a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new InternetSuccessRunnable(this), 1000L);
	}

	@Override
	public void onNetClosed() {
		Logger.error("get internet access.get out net result fail,time:"+SystemClock.uptimeMillis()/1000);
		activity.progressDialog.setMessage(activity.getString(R.string.network_fail_to_get_internet));
		new Handler().postDelayed(new InternetFailRunnable(this), 1000L);
	}

}
