/*
 * Callback for a face upload, giving the new image URL on success.
 */
package com.fenvemex.szmetro.network;

public interface FaceListener {

	void onFailure();

	void onSuccess(String url);
}
