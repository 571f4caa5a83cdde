/*
 * Resends only while fewer than two sends are counted. It disables the button and requests a code
 * for the dialog's phone, and ResendCallback handles the result.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.view.View;

import com.fenvemex.szmetro.network.McodeSmsLoader;

class ResendClickListener implements View.OnClickListener {
	
	final SmsCodeDialog owner;
	
	ResendClickListener(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.sendCount < 2) {
			owner.resendButton.setEnabled(false);
			new McodeSmsLoader(owner.context, owner.phone, new ResendCallback(this)).execute();
		}
	}
}
