/*
 * onPurchased marks a confirmed purchase; onResult carries an error code.
 */
package com.fenvemex.szmetro.network;

public interface PurchaseCallback {
	void onPurchased();
	void onResult(int code);
}
