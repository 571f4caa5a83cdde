/*
 * Runnable that ends MenuActivity's loading state through finishLoading(true), without checking
 * whether the dialog is showing.
 */
package com.fenvemex.szmetro.ui.activity;

class MenuLoadRunnable implements Runnable {

	final MenuActivity activity;

	MenuLoadRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishLoading(true);
	}
}
