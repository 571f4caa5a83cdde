package com.fenvemex.szmetro.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Submit stays disabled while the feedback text is empty.
 */
class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity1) {
		activity = activity1;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.submitButton.setEnabled(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
