/*
 * Callback giving the server's time string on success, or failure.
 */
package com.fenvemex.szmetro.network;

public interface UserTimeListener {
	void doSuccess(String serverDate);

	void doFailure();
}
