/*
 * Receives the refreshed news bean once a detail load finishes, or a failure notice.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.MessageBean;

public interface NewsDetailCallback {
	void onLoaded(MessageBean messageBean);
	void onFailure();
}
