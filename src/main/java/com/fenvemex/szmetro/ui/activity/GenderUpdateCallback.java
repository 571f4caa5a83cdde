/*
 * Finishes a gender edit for MemberActivity: both outcomes dismiss the progress dialog, and on
 * success the gender field shows 男 when gender is 1 and 女 for any other value.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;

import com.fenvemex.szmetro.network.EditUserInfoListener;

class GenderUpdateCallback implements EditUserInfoListener {

	final MemberActivity activity;
	private final ProgressDialog dialog;
	private final int gender;

	GenderUpdateCallback(MemberActivity memberActivity,
			ProgressDialog dialog, int gender) {
		this.activity = memberActivity;
		this.dialog = dialog;
		this.gender = gender;
	}

	@Override
	public void onSuccess() {
		this.dialog.dismiss();
		if (gender == 1)
			this.activity.genderText.setText("男");
		else
			this.activity.genderText.setText("女");
	}

	@Override
	public void onFailure() {
		this.dialog.dismiss();
	}

}
