/*
 * Menu item listener that passes the selected item id, without checking it, to
 * MemberActivity.onAvatarOptionSelected.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.widget.MenuItemListener;

class MemberPickCallback implements MenuItemListener {

	final MemberActivity activity;

	MemberPickCallback(MemberActivity memberActivity) {
		this.activity = memberActivity;
	}

	@Override
	public void onItemSelected(int id) {
		activity.onAvatarOptionSelected(id);
	}
}
