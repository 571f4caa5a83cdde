/*
 * Yes-button handler that calls MemberActivity.updateBirthday and returns true, with no check of
 * its own.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnYesClickListener;

class MemberConfirmCallback implements OnYesClickListener {

	final MemberActivity activity;

	MemberConfirmCallback(MemberActivity memberActivity) {
		this.activity = memberActivity;
	}

	@Override
	public boolean doYes() {
		activity.updateBirthday();
		return true;
	}

}
