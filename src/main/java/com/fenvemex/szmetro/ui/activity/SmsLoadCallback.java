/*
 * Fills LoginActivity's code field from loaded SMS messages. Only the first message's body is
 * read; it goes through extractSixDigitCode and the result is set as the field's text. An empty
 * list changes nothing.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.SmsBean;
import com.fenvemex.szmetro.logic.sms.SmsCallback;

import java.util.ArrayList;

class SmsLoadCallback implements SmsCallback {

	final LoginActivity activity;

	SmsLoadCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsLoaded(ArrayList<SmsBean> smsBeans) {
		int size = smsBeans.size();
		if (size > 0) {
			String msgStr = smsBeans.get(0).getBody();
			String checkCoder = activity.extractSixDigitCode(msgStr);
			activity.codeInput.setText(checkCoder);
		}
	}
}
