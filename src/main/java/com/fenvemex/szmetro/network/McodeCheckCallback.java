/*
 * onSuccess marks a passed check; onResult carries the error code otherwise.
 */
package com.fenvemex.szmetro.network;

public interface McodeCheckCallback {
	void onSuccess();
	void onResult(int code);
}
