/*
 * Callback for a profile edit: plain success or failure, no details.
 */
package com.fenvemex.szmetro.network;

public interface EditUserInfoListener {
	void onSuccess();

	void onFailure();
}
