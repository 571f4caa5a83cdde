/*
 * Login result handler created by MemberUploadCallback. Success starts MemberService from the
 * context it was given, and failure takes no action.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.network.LoginListener;
import com.fenvemex.szmetro.service.MemberService;

class MemberServiceStartCallback implements LoginListener {

	final MemberUploadCallback owner;
	private final Context context;

	MemberServiceStartCallback(MemberUploadCallback memberUploadCallback,
			Context context) {
		this.owner = memberUploadCallback;
		this.context = context;
	}

	@Override
	public void doSuccess() {
		Intent service = new Intent(context, MemberService.class);
		context.startService(service);
	}

	@Override
	public void doFailure() {
	}
}
