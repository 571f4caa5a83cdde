/*
 * Callback for a session refresh; failures carry a status code.
 */
package com.fenvemex.szmetro.network;

public interface FreshUserListener {
	void onSuccess();

	void onFailure(int statusCode);
}
