/*
 * onSent marks the code as sent; onFailure covers both error paths.
 */
package com.fenvemex.szmetro.network;

public interface McodeSmsCallback {
	void onSent();
	void onFailure();
}
