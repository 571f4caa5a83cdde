/*
 * Receives the freshly built page of news beans, or a failure notice.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.MessageBean;

import java.util.List;

public interface NewsListCallback {
	void onLoaded(List<MessageBean> list);
	void onFailure();
}
