/*
 * Result of a resend request. On success it resets the countdown to 60, counts the send, restarts
 * the once-per-second countdown and shows a toast. On failure it only re-enables the resend
 * button.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.McodeSmsCallback;

class ResendCallback implements McodeSmsCallback {
	
	final ResendClickListener owner;
	
	ResendCallback(ResendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSent() {
		owner.owner.countdown = 60;
		owner.owner.resendButton.setTextColor(owner.owner.context.getResources().getColor(R.color.common_tip));
		owner.owner.sendCount ++;
		owner.owner.stopTimers();
		owner.owner.startCountdown(1000);
		Toast.makeText(owner.owner.context, "短信发送成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		owner.owner.resendButton.setEnabled(true);
	}

}
