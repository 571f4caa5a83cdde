/*
 * Delayed step after a failed internet check that ends MenuActivity's loading state with
 * finishLoading(true).
 */
package com.fenvemex.szmetro.ui.activity;

class InternetFailRunnable implements Runnable {

	final InternetCheckCallback owner;

	InternetFailRunnable(InternetCheckCallback internetCheckCallback) {
		this.owner = internetCheckCallback;
	}

	@Override
	public void run() {
		owner.activity.finishLoading(true);
	}

}
