package com.fenvemex.szmetro.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The register button is enabled only while a code is typed in or filled from the SMS.
 */
class CodeTextWatcher implements TextWatcher {
	final LoginActivity activity;

	CodeTextWatcher(LoginActivity activity1) {
		activity = activity1;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.registerText.setEnabled(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
