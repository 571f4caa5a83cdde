/*
 * Callback receiving the profile summary; there is no failure callback.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.MemberInfoBean;

public interface UserInfoListener {
	void onSuccess(MemberInfoBean info);
}
