/*
 * Selects its tab on click, ignoring taps that TimeUtil reports as too rapid; highlightTab then
 * moves the pager.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;
import android.widget.TextView;

import com.fenvemex.szmetro.util.TimeUtil;

/**
 * 点击tab监听
 */
class GameTabClickListener implements View.OnClickListener {
	final GameMenuView owner;

	private final TextView tab;

	GameTabClickListener(GameMenuView gamemenuview, TextView tv) {
		owner = gamemenuview;
		tab = tv;
	}

	@Override
	public void onClick(View v) {
		if(TimeUtil.isRapidClick()) return;
		owner.highlightTab(tab);
	}
}
