package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;

class MenuWaitRunnable implements Runnable {

	final MenuActivity activity;

	MenuWaitRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The message stays on screen for 2000 ms before loading ends.
		activity.progressDialog.setMessage(activity
				.getString(2131034304));
		new Handler().postDelayed(new MenuWaitFinishRunnable(this),
				2000L);
	}
}
