/*
 * Yes-button handler for MemberActivity's text input that also recognises two text commands. The
 * input openmywifi or closemywifi, in any letter case, turns the app's service flag and the saved
 * AP auto-switch status on or off and shows a long toast. After that, every input is passed to
 * updateNickname, and doYes returns true.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class DebugCommandConfirm implements OnYesClickListener {

	final MemberActivity activity;
	private final EditText input;

	DebugCommandConfirm(MemberActivity memberActivity, EditText input) {
		this.activity = memberActivity;
		this.input = input;
	}

	@Override
	public boolean doYes() {
		// Test commands that switch the AP feature on or off
		if (this.input.getText().toString().toLowerCase().equals("openmywifi")) {
			Logger.debugWithTag(MemberActivity.TAG, "[" + MemberActivity.TAG + "]test ap switch...open my wifi");
			MetroAppState.setServiceEnabled(true);
			Toast.makeText(this.activity.activity, R.string.openMyWifiSuccess,
					Toast.LENGTH_LONG).show();
			UserPrefs.setApSwitchAutoStatus(true);
		} else if (this.input.getText().toString().toLowerCase()
				.equals("closemywifi")) {
			Logger.debugWithTag(MemberActivity.TAG, "[" + MemberActivity.TAG + "]test ap switch...close my wifi");
			MetroAppState.setServiceEnabled(false);
			Toast.makeText(this.activity.activity, R.string.closeMyWifiSuccess,
					Toast.LENGTH_LONG).show();
			UserPrefs.setApSwitchAutoStatus(false);
		}
		// Runs after either command as well, so the command text also reaches updateNickname.
		activity.updateNickname(input);
		return true;
	}
}
