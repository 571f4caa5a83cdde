/*
 * Handles the register-or-login result for LoginActivity and dismisses the progress dialog on both
 * outcomes.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;

import com.fenvemex.szmetro.network.RegisterListener;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.TextUtil;

class LoginSessionCallback implements RegisterListener{
	private final ProgressDialog dialog;
	final LoginActivity activity;
	
	LoginSessionCallback(LoginActivity activity1, ProgressDialog dialog1){
		activity = activity1;
		dialog = dialog1;
	}
	
	//注册或登录成功
	@Override
	public void onSuccess() {
		// The typed phone number is saved first. If a user id is then stored, checkAndLogin runs
		// again with that id and the stored password, and it is handed the same dialog that was
		// just dismissed.
		UserPrefs.setPhone(activity.phoneInput.getText().toString());
		dialog.dismiss();
		
		String userId = UserPrefs.getUseridNew();
		if(!TextUtil.isBlank(userId)){	
			String password = UserPrefs.getPassword();
			activity.checkAndLogin(activity.context, userId, password, dialog);//重新再登录一次
		}
	}
	
	//注册或登录失败
	@Override
	public void onFailure() {
		dialog.dismiss();
	}
}
