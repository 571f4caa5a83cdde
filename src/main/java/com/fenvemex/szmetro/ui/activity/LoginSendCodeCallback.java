/*
 * Handles the reply to a verification-code request made by LoginActivity.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;

import com.fenvemex.szmetro.network.RegCodeListener;

class LoginSendCodeCallback implements RegCodeListener{
	/**
	 * When true, a successful reply switches the activity back to its login input views before the
	 * countdown starts.
	 */
	private final boolean refreshAfter;
	private final ProgressDialog dialog;
	final LoginActivity activity;
	
	LoginSendCodeCallback(LoginActivity activity1, ProgressDialog dialog1, boolean refreshAfter1){
		activity = activity1;
		dialog = dialog1;
		refreshAfter = refreshAfter1;
	}
	
	@Override
	public void onFailure(String errorMsg) {
		dialog.dismiss();
	}

	@Override
	public void onSuccess(String memberId, String realPhoneNumber) {
		// The phone number returned with the result replaces the activity's phoneNumber. The
		// resend countdown starts only on success; failure just dismisses the dialog.
		activity.phoneNumber = realPhoneNumber;
		dialog.dismiss();
		
		if(refreshAfter){//重新切换到输入界面
			activity.showLoginViews();
		}
		activity.startCountdown();
	}
}
