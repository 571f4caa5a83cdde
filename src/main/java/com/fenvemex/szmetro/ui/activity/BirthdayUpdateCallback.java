/*
 * Finishes a birthday edit for MemberActivity: either outcome dismisses the progress dialog, and
 * on success the birthday and constellation fields are filled from the values passed in.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;

import com.fenvemex.szmetro.network.EditUserInfoListener;

import java.util.HashMap;

class BirthdayUpdateCallback implements EditUserInfoListener {

	final MemberActivity activity;
	private final ProgressDialog dialog;
	private final String[] birthday;
	private final HashMap info;

	BirthdayUpdateCallback(MemberActivity memberActivity,
			ProgressDialog dialog, String[] birthday, HashMap info) {
		this.activity = memberActivity;
		this.dialog = dialog;
		this.birthday = birthday;
		this.info = info;
	}

	@Override
	public void onSuccess() {
		this.dialog.dismiss();
		// The three parts are joined with hyphens, so {"1990", "05", "12"} displays as 1990-05-12.
		this.activity.birthdayText.setText(birthday[0] + "-" + birthday[1]
				+ "-" + birthday[2]);
		// Shows the info map's "name" entry followed by the character 座.
		this.activity.constellationText.setText((String) info.get("name")
				+ "座");
	}

	@Override
	public void onFailure() {
		this.dialog.dismiss();
	}
}
