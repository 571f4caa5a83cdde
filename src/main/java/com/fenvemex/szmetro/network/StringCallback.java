/*
 * Receives a response string on success, or a bare failure signal.
 */
package com.fenvemex.szmetro.network;

public interface StringCallback {
	void onSuccess(String jStr);
	void onFailure();
}
