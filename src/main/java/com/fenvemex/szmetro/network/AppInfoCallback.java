/*
 * Receives a parsed AppBean, or a bare failure, from an AppInfoRequest.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.AppBean;

public interface AppInfoCallback {
	public void onSuccess(AppBean app);

	public void onFailure();
}
