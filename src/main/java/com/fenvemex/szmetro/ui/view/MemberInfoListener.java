/*
 * Callback that MemberCenterView hands to UserInfoRequest. On success it ignores the bean and
 * redraws the header from UserPrefs.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.MemberInfoBean;
import com.fenvemex.szmetro.network.UserInfoListener;

class MemberInfoListener implements UserInfoListener {
	final MemberCenterView owner;
	MemberInfoListener(MemberCenterView owner) {
    	this.owner = owner;
    }
	@Override
	public void onSuccess(MemberInfoBean bean) {
		owner.refreshUserInfo();
	}
	

}
