/*
 * After a successful check it acts only while the progress dialog still shows: it ends loading,
 * then calls openNetActivity(true).
 */
package com.fenvemex.szmetro.ui.activity;

class InternetSuccessRunnable implements Runnable {

	final InternetCheckCallback owner;

	InternetSuccessRunnable(InternetCheckCallback internetCheckCallback) {
		this.owner = internetCheckCallback;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog.isShowing()) {
			owner.activity.finishLoading(true);
			owner.activity.openNetActivity(true);
		}
	}

}
