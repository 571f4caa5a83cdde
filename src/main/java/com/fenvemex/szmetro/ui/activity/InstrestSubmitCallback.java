/*
 * Receives the result of submitting InstrestActivity's edits. On success it dismisses the dialog,
 * returns result code 50 to the caller and closes the screen with its animation. On failure it
 * dismisses the dialog and shows a toast asking the user to press again.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenvemex.szmetro.network.EditUserInfoListener;

class InstrestSubmitCallback implements EditUserInfoListener{
	private final ProgressDialog dialog;
	final InstrestActivity activity;
	
	InstrestSubmitCallback(InstrestActivity activity1, ProgressDialog dialog1){
		activity = activity1;
		dialog = dialog1;
	}
	
	@Override
	public void onSuccess() {
		dialog.dismiss();
		activity.setResult(50);
		activity.finishWithAnimation();
	}

	@Override
	public void onFailure() {
		dialog.dismiss();
		Toast.makeText(activity.context, "提交失败，请重按", Toast.LENGTH_SHORT).show();
	}
}
