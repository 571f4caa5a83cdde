/*
 * Hosts a GameMenuView as its whole content and reports page time to Analytics, naming the page
 * after the view's current name when it has one.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.view.AppListView;
import com.fenvemex.szmetro.ui.view.GameMenuView;
import com.stats.agent.Analytics;

public class GameListActivity extends BaseActivity  {

	Context activityContext;
	GameMenuView gameView;
	/**
	 * Public static so other code can tell whether this screen is between onResume and onPause.
	 */
	public static boolean isForeground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activityContext = this;
		gameView = new GameMenuView(activityContext);

		setContentView(gameView);
	}



	@Override
	protected void onDestroy() {
		gameView.refreshAll();
		super.onDestroy();
	}



	@Override
	protected void onPause() {
		isForeground = false;
		Analytics.onPause(this);
		super.onPause();
		
	}



	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		if (gameView.getCurrentName() != null) {
			Analytics.onResume(activityContext, gameView.getCurrentName());
		} else {
			Analytics.onResume(this, activityContext.getResources().getString(
					R.string.main_tab_message));
		}
		// Clears AppListView's static click lock each time this screen comes back to the
		// foreground.
		AppListView.clickLocked = false;
	}

	


}
