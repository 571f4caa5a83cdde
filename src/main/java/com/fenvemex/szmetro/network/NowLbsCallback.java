/*
 * onSuccess means the station id was stored; onFailure covers both error paths.
 */
package com.fenvemex.szmetro.network;

public interface NowLbsCallback {
	void onSuccess();
	void onFailure();
}
