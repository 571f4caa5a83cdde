/*
 * Choice listener that passes the selected index to MemberActivity.updateGender unchanged and
 * unchecked.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.OnChoiceListener;

class MemberIndexCallback implements OnChoiceListener {

	final MemberActivity activity;

	MemberIndexCallback(MemberActivity memberActivity) {
		this.activity = memberActivity;
	}

	@Override
	public void onChoiceSelected(int index) {
		activity.updateGender(index);
	}
}
