/*
 * onDone marks an error end; onSite carries the returned site number.
 */
package com.fenvemex.szmetro.network;

public interface FreshLbsCallback {
	void onDone();
	void onSite(int site);
}
