/*
 * onSuccess marks the log as accepted; onResult carries an error code.
 */
package com.fenvemex.szmetro.network;

public interface WaterLogCallback {
	void onSuccess();
	void onResult(int code);
}
