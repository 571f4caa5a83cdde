/*
 * Result of the first send from showAndSend: success shows a toast, failure does nothing.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.widget.Toast;

import com.fenvemex.szmetro.network.McodeSmsCallback;

class SendCallback implements McodeSmsCallback {
	
	final SmsCodeDialog owner;
	
	SendCallback(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSent() {
		Toast.makeText(owner.context, "短信发送成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		
	}

}
