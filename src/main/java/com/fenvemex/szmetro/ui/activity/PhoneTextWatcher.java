package com.fenvemex.szmetro.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login button is enabled only while a phone number is typed in.
 */
class PhoneTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PhoneTextWatcher(LoginActivity activity1) {
		activity = activity1;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.loginText.setEnabled(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
