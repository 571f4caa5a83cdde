/*
 * Receives the stored publication after a refresh, or a failure notice.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.PublicationBean;

public interface PublicationCallback {
	void onLoaded(PublicationBean publication);
	void onFailure();
}
