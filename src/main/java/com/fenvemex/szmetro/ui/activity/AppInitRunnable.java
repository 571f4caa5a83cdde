/*
 * Runnable that passes LoginActivity's context to a_2.a on whichever thread runs it.
 */
package com.fenvemex.szmetro.ui.activity;

import com.c.a.a_2;

class AppInitRunnable implements Runnable {

	final LoginActivity activity;

	AppInitRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		a_2.a(activity.context);
	}

}
