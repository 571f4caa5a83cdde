/*
 * Completes the login started by LoginSubmitCallback. On success it starts MemberService, opens
 * MenuActivity and finishes LoginActivity, so the back key does not return to the login screen. On
 * failure it dismisses the dialog and shows a network-error toast.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.LoginListener;
import com.fenvemex.szmetro.service.MemberService;

class LoginSuccessCallback implements LoginListener {

	final LoginSubmitCallback owner;
	private final Dialog dialog;

	LoginSuccessCallback(LoginSubmitCallback loginSubmitCallback,
			Dialog dialog) {

		this.owner = loginSubmitCallback;
		this.dialog = dialog;
	}

	@Override
	public void doFailure() {
		dialog.dismiss();
		Toast.makeText(owner.activity.context, R.string.net_error, 0).show();
	}

	@Override
	public void doSuccess() {
		Intent service = new Intent(owner.activity.context, MemberService.class);
		owner.activity.context.startService(service);
		Intent intent = new Intent();
		intent.setClass(owner.activity, MenuActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
