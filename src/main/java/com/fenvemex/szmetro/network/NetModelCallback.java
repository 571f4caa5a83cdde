/*
 * Receives whether the network was opened or closed for the session.
 */
package com.fenvemex.szmetro.network;

public interface NetModelCallback {
	public void onNetOpened();
	public void onNetClosed();
}
