/*
 * Shows the internet-failure message in MenuActivity's progress dialog, then two seconds later
 * lets MenuWaitFinishRunnable end the loading state.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;

import com.fenvemex.szmetro.R;

class MenuWaitRunnable implements Runnable {

	final MenuActivity activity;

	MenuWaitRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog.setMessage(activity
				.getString(R.string.network_fail_to_get_internet));
		new Handler().postDelayed(new MenuWaitFinishRunnable(this),
				2000L);
	}
}
