/*
 * Callback for a points award request: success or failure only.
 */
package com.fenvemex.szmetro.network;

public interface PointsListener {
	void onSuccess();

	void onFailure();
}
