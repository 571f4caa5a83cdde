/*
 * onCode receives the fetched code string; onResult carries an error code.
 */
package com.fenvemex.szmetro.network;

public interface McodeGetCallback {
	void onCode(String code);
	void onResult(int code);
}
