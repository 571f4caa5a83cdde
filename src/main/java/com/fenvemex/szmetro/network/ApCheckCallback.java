/*
 * Receives the three possible outcomes of an ApCheckRequest for one site id.
 */
package com.fenvemex.szmetro.network;

public interface ApCheckCallback {
	void onAvailable();
	void onUnavailable();
	void onUnknownCode();
}
