/*
 * Receives one page of parsed apps, or a failure signal with no details.
 */
package com.fenvemex.szmetro.network;

import java.util.List;

import com.fenvemex.szmetro.bean.AppBean;

public interface AppPageCallback {
	void onLoaded(List<AppBean> apps);
	void onFailure();
}
