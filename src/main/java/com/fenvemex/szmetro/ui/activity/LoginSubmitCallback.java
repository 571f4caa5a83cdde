/*
 * First stage of a login submit. It receives a time string and then sends a LoginRequest with the
 * phone number, the password and that time, passing the dialog on to LoginSuccessCallback. If the
 * time request fails, the dialog is dismissed and a network-error toast is shown.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.LoginRequest;
import com.fenvemex.szmetro.network.UserTimeListener;

class LoginSubmitCallback implements UserTimeListener {

	final LoginActivity activity;
	private final Dialog dialog;
	private final String password;
	private final String phone;
	private final Context context;

	LoginSubmitCallback(LoginActivity activity, Context context,
			String phone, String password, Dialog dialog) {
		this.activity = activity;
		this.context = context;
		this.phone = phone;
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void doFailure() {
		dialog.dismiss();
		// 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(this.activity.context, R.string.net_error, 0).show();
	}

	@Override
	public void doSuccess(String time) {
		new LoginRequest(context, phone, password, time, new LoginSuccessCallback(this, dialog)).execute();
	}
}
