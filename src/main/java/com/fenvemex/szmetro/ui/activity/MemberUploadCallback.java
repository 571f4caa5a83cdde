/*
 * Runs the second stage of a background login. When the time request succeeds, it sends a
 * LoginRequest with the account, token and that time, and MemberServiceStartCallback handles the
 * result. A failed time request takes no action.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;

import com.fenvemex.szmetro.network.LoginRequest;
import com.fenvemex.szmetro.network.UserTimeListener;

class MemberUploadCallback implements UserTimeListener {

	private final Context context;
	private final String account;
	private final String token;

	MemberUploadCallback(Context context, String account, String token) {
		this.context = context;
		this.account = account;
		this.token = token;
	}

	@Override
	public void doSuccess(String time) {
		new LoginRequest(context, account, token, time, new MemberServiceStartCallback(this, context)).execute();
	}

	@Override
	public void doFailure() {
	}

}
