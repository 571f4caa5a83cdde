/*
 * Callback for a registration code request; failures carry error text.
 */
package com.fenvemex.szmetro.network;

public interface RegCodeListener {

	void onSuccess(String phoneNo, String sessionKey);
	void onFailure(String errCode);
}
