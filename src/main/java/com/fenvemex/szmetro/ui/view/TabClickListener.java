/*
 * Selects its tab on click, which also moves the pager, unless TimeUtil reports a rapid repeat
 * click.
 */
package com.fenvemex.szmetro.ui.view;

import android.view.View;
import android.widget.TextView;

import com.fenvemex.szmetro.util.TimeUtil;

/**
 * 该页面的tab点击监听
 */
class TabClickListener implements View.OnClickListener {
	private final TextView tab;
	final HomeMenuView owner;

	TabClickListener(HomeMenuView hvView, TextView textView) {
		owner = hvView;
		tab = textView;
	}

	@Override
	public void onClick(View v) {
		if (!TimeUtil.isRapidClick()) {
			owner.selectTab(tab);
		}
	}
}
