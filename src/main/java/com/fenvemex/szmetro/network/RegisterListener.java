/*
 * Callback for completing registration: success or failure only.
 */
package com.fenvemex.szmetro.network;

public interface RegisterListener {
	void onSuccess();

	void onFailure();
}
