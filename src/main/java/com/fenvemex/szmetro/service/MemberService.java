/*
 * Background service that polls member data on a java.util.Timer. onCreate registers
 * MemberReceiver for the three actions and restarts the timer with a 5 s first delay, and
 * onDestroy stops it. fetchMemberProfile and fetchMemberCard each send one request whose result
 * goes to a callback bound to this service.
 */
package com.fenvemex.szmetro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.FreshUserRequest;
import com.fenvemex.szmetro.network.UserTimeRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs MemberRefreshTask every 5 s and fetches the member login and card data. Its timer is driven
 * by the start and stop broadcasts and ends with the service.
 */
public class MemberService extends Service {
	private static final String TAG = MemberService.class.getSimpleName();
	BroadcastReceiver receiver;
	Context context;
	int failCount = 0;
	int tickCount = 0;
	boolean firstRun = true;
	int loginRetries = 0;
	int memberRetries = 0;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		receiver = new MemberReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		filter.addAction("com.fenvemex.szmetro.start_member_refresh_timer");
		filter.addAction("com.fenvemex.szmetro.stop_member_refresh_timer");
		registerReceiver(receiver, filter);
		// Stopping first clears any old Timer and task, since a TimerTask that was scheduled once
		// cannot be scheduled again.
		stopRefreshTimer();
		startRefreshTimer(5000);
	}

	@Override
	public void onDestroy() {
		stopRefreshTimer();
		super.onDestroy();
	}

	final void fetchMemberProfile() {
		// A request is sent only when both the stored user id and the password are non-null.
		if (UserPrefs.getUseridNew() != null
				&& UserPrefs.getPassword() != null) {
			UserTimeRequest request = new UserTimeRequest(context,
					new MemberLoginCallback(this));
			request.send();
		}
	}

	/**
	 * 获取会员卡信息
	 */
	final void fetchMemberCard() {
		// Uses whatever sessionKey holds when this is called.
		FreshUserRequest request = new FreshUserRequest(context,
				MetroAppState.sessionKey, new MemberCallback(this));
		request.send();
	}

	public Timer timer;
	public TimerTask timerTask;

	/**
	 * Nulling both lets startRefreshTimer build new ones.
	 */
	public void stopRefreshTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * With firstDelay 5000 the task first runs after 5 s and then every 5 s; once a task has been
	 * scheduled, stopRefreshTimer must run before this again, as Timer refuses a task scheduled
	 * before.
	 */
	public void startRefreshTimer(long firstDelay) {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new MemberRefreshTask(this);
		}
		timer.schedule(timerTask, firstDelay, 5000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
