/*
 * Requests the ad list for one screen and reports through a StringCallback. Both the code-error
 * and failure hooks pass the error JSON text or message to the callback's onSuccess. A successful
 * response goes to an AdvertiseSaveTask on a new thread. fetchAd downloads one cached ad file on
 * its own thread through AdFileTask, and the AdHandler created here can repeat that fetch later
 * using adKey.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.util.CacheManager;
import com.fenvemex.szmetro.util.TextUtil;

import java.io.File;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class AdListLoader extends NetRequest {
	FinalDb db;
	StringCallback callback;
	String screen;
	
	/**
	 * AdHandler skips its refetch while this stays null.
	 */
	String adKey = null;
	
	Handler handler = new AdHandler(this);
	
	public AdListLoader(Context context, String screen, StringCallback callback) {
		db = FinalDb.create(context);
		this.screen = screen;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		 net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		 params.put("screen", this.screen);
		 params.put("ostype", "1");
		 return params;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		callback.onSuccess(object.toString());
	}

	@Override
	 void onProgress(long current, long count) {
		
	}
	
	public void fetchAd(String happendAt) {
		CacheManager cacheManager = new CacheManager(context);
		File targetFile = cacheManager.getCacheFile(happendAt);
		// The cache file is resolved before this check, but the download thread starts only for a
		// non-blank key.
		if(!TextUtil.isBlank(happendAt)) {
    		new Thread (new AdFileTask(this, happendAt, targetFile)).start();
    	}
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		callback.onSuccess(strMsg);
	}

	@Override
	 void onSuccess(JSONObject object) {
		Thread parseThread = new Thread(new AdvertiseSaveTask(this, object));
		parseThread.start();
	}

	@Override
	 String getUrl() {
		return "http://ad.metroapp.example/api/getadlist";
	}

	@Override
	 void onCancelled() {
		
	}
}
