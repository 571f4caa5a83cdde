/*
 * Callback for a login attempt: success or failure, no details.
 */
package com.fenvemex.szmetro.network;

public interface LoginListener {
	void doSuccess();

	void doFailure();
}
