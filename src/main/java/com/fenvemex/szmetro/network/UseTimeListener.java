/*
 * Callback for a usage time upload: success or failure only.
 */
package com.fenvemex.szmetro.network;

public interface UseTimeListener {
	void onSuccess();

	void onFailure();
}
