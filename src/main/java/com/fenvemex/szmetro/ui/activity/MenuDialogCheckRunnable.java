/*
 * Acts only while MenuActivity's progress dialog still shows: it ends loading, then calls
 * openNetActivity(false).
 */
package com.fenvemex.szmetro.ui.activity;

class MenuDialogCheckRunnable implements Runnable {

	final MenuActivity activity;

	MenuDialogCheckRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog.isShowing()) {
			activity.finishLoading(true);
			activity.openNetActivity(false);
		}
	}

}
