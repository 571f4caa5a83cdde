/*
 * Receives the parsed app list, or a bare failure signal with no details.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.AppBean;

import java.util.ArrayList;

public interface AppListCallback {
	void onLoaded(ArrayList<AppBean> apps);
	void onFailure();
}
