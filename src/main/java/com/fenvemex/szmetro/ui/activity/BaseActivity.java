/*
 * Provides shared behavior for the app's activities. onCreate stores context as this,
 * finishWithAnimation chooses an exit transition from animationType, and the back key is routed to
 * finishWithAnimation. A static counter shared by every subclass tracks how many activities are
 * started, calling MyApp.startConnect when the count rises to 1 and stopConnect when it falls to
 * 0.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.main.MyApp;

public abstract class BaseActivity extends Activity {

	/**
	 * Static, so it counts across all subclass instances. Moving from A to B runs B.onStart (count
	 * 2) before A.onStop (count 1), so the count never reaches 0 and the connection is not
	 * restarted.
	 */
	private static int activeCount = 0;
	/**
	 * 0 uses the right-out transition, 1 the down transition and 2 the left-out transition; any
	 * other value leaves the system default.
	 */
	int animationType = 0;

	/**
	 * overridePendingTransition is called right after finish so that it applies to this activity's
	 * exit.
	 */
	public void finishWithAnimation() {
		finish();
		if (this.animationType == 0)
			overridePendingTransition(R.anim.activity_start_out, R.anim.activity_right_out);
		else if (this.animationType == 1)
			overridePendingTransition(R.anim.activity_start_out, R.anim.activity_start_down);
		else if (this.animationType == 2)
			overridePendingTransition(R.anim.activity_start_out, R.anim.activity_left_out);
	}

	/**
	 * Null until onCreate runs; subclasses use it in place of this.
	 */
	Context context;

	/**
	 * Hooks for subclasses that look up their views and set their listeners; empty here.
	 */
	public void initViews() {
	}

	public void bindListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finishWithAnimation();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Increments before the check, so only the first started activity (count 0 to 1) starts the
	 * connection.
	 */
	protected void onStart() {
		activeCount++;
		Logger.debug("test for activity....Activity " + this + " is onStart...s_activedActivityCount:" + activeCount);
		if (1 == activeCount) {
			Logger.debug("test for activity....The app is active..");
			//说明是回到前台
			((MyApp) getApplication()).startConnect();
		}
		super.onStart();
	}

	/**
	 * Decrements before the check, so the connection stops only when the last started activity
	 * stops.
	 */
	protected void onStop() {
		activeCount--;
		Logger.debug("test for activity....Activity " + this + " is onStop...s_activedActivityCount:" + activeCount);
		if (activeCount == 0) {
			Logger.debug("test for activity....The app to background..");
			//说明app回到后台了
			((MyApp) getApplication()).stopConnect();
		}
		super.onStop();
	}
}
