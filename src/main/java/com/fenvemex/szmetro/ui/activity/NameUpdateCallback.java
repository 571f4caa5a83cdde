/*
 * Finishes a nickname edit for MemberActivity. Success puts the new name in the nickname field and
 * shows a success toast; failure shows a failure toast. Both dismiss the progress dialog last.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenvemex.szmetro.network.EditUserInfoListener;

class NameUpdateCallback implements EditUserInfoListener {

	final MemberActivity activity;
	private final String name;
	private final ProgressDialog dialog;

	NameUpdateCallback(
			MemberActivity activity,
			String name, ProgressDialog dialog) {
		this.activity = activity;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess() {
		this.activity.nicknameText.setText(name);
		// 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(this.activity.activity, "修改成功", 0).show();
		this.dialog.dismiss();
	}

	@Override
	public void onFailure() {
		Toast.makeText(this.activity.activity, "修改失败", 0).show();
		this.dialog.dismiss();
	}
}
