/*
 * Receives the network opened and closed results of HomeHandler's NetChangeRequest; both methods
 * have empty bodies, so neither result triggers anything.
 */
package com.fenvemex.szmetro.service;

import com.fenvemex.szmetro.network.NetModelCallback;

class HomeHandlerCallback implements NetModelCallback {
	final HomeHandler handler;

	HomeHandlerCallback(HomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onNetClosed() {
	}

	@Override
	public void onNetOpened() {
	}
}
