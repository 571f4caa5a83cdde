/*
 * Reports whether a DeleteFaceRequest succeeded or failed.
 */
package com.fenvemex.szmetro.network;

public interface DeleteFaceCallback {
	public void onSuccess();
	public void onFailure();
}
