/*
 * Background service that requests the advertisement list for the current screen size once an
 * hour. onCreate registers a receiver for the main-destroy broadcast, opens a FinalDb and sends an
 * ADVERTISE_RECEIVER broadcast. It then restarts a Timer whose AdvertiseTimerTask runs at once and
 * then on every interval. onDestroy cancels the timer.
 */
package com.fenvemex.szmetro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.AdListLoader;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

public class AdvertiseService extends Service {
	private static final String TAG = AdvertiseService.class.getSimpleName();
	Context context;
	FinalDb db;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		receiver = new AdvertiseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		registerReceiver(receiver, filter);
		db = FinalDb.create(context);
		Intent advert = new Intent();
		advert.setAction("com.fenvemex.szmetro.ADVERTISE_RECEIVER");
		sendBroadcast(advert);
		stopTimer();
		startTimer(intervalMs);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
	}

	/**
	 * Passes the screen size as "width*height", for example 1080*1920, with a listener bound to
	 * this service.
	 */
	public void loadAdvertise() {
		StringBuilder sb = new StringBuilder();
		sb.append(MetroAppState.screenWidth).append("*")
				.append(MetroAppState.screenHeight);
		AdListLoader loader = new AdListLoader(context, sb.toString(),
				new AdvertiseBroadcastListener(this));
		loader.load();
	}

	BroadcastReceiver receiver;
	Handler handler = new AdvertiseHandler(this);
	/**
	 * An existing Timer and task are reused, and java.util.Timer rejects a task that was already
	 * scheduled, so stopTimer must run first, as onCreate does.
	 */
	public void startTimer(int frequency) {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new AdvertiseTimerTask(this);
		}
		timer.schedule(timerTask, 0, frequency);		
	}
	
	/**
	 * Both are cancelled and nulled so the next startTimer builds a new Timer and task, since
	 * cancelled ones cannot be scheduled again.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

	}

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour between loads.
	 */
	private int intervalMs = 60 * 60 * 1000;
	private final int flag = 1;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

}
