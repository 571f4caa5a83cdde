package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.widget.OnYesClickListener;

/**
 * 用户确认后切换对应显示开关的回调
 */
class ToggleConfirmListener implements OnYesClickListener {
	final SettingsView owner;
	private final String label;

	ToggleConfirmListener(SettingsView settingsView, String s) {
		owner = settingsView;
		label = s;
	}

	@Override
	public boolean doYes() {
		// The label text picks the setting: the video warning flips the video flag, and any other
		// label flips the game flag.
		boolean flag = false;
		if (label.equals(owner.context.getResources().getString(R.string.allow_see_video_dialog))) {
			UserPrefs.setSeeVideo(!UserPrefs.getSeeVideo() ? true : flag);
			owner.refreshToggles();
		} else {
			UserPrefs.setSeeGame(!UserPrefs.getSeeGame() ? true : flag);
			owner.refreshToggles();
		}
		return true;
	}
}
