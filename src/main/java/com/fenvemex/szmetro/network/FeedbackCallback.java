/*
 * Reports whether a FeedbackRequest was accepted or failed.
 */
package com.fenvemex.szmetro.network;

public interface FeedbackCallback {
	public void onSuccess();

	public void onFailure();
}
