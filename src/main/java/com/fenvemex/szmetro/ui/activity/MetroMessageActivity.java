/*
 * Fills the screen with a StationReminderView, reports the page to Analytics while it is visible,
 * and releases the view before the activity is destroyed.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Bundle;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.view.StationReminderView;

/**
 * 地铁消息
 */
public class MetroMessageActivity extends BaseActivity {
	private StationReminderView reminderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reminderView = new StationReminderView(this);
		setContentView(reminderView);
	}

	@Override
	protected void onPause() {
		Analytics.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Analytics.onResume(context,
				context.getResources().getString(R.string.metro_msg));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The view is released before super.onDestroy runs.
		reminderView.release();
		super.onDestroy();
	}
}
