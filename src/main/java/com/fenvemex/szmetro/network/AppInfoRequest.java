/*
 * Fetches one app's details by putting the id into the request path. buildParams therefore returns
 * null and execute() issues a GET. A success hands the JSON to an AppInfoParser thread; failures
 * and non-1 codes go straight to the listener.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.AppBean;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 根据应用id获取应用信息
 */
public class AppInfoRequest extends NetRequest {

	private int appId;
	FinalDb db;
	AppBean app;
	AppInfoCallback listener;
	/**
	 * new Handler() binds to the Looper of the thread that builds this request, so that thread
	 * must have a Looper and the success callback runs on it.
	 */
	Handler handler = new AppInfoHandler(this);

	public AppInfoRequest(Context context, int appId, AppInfoCallback listener) {
		this.context = context;
		this.appId = appId;
		this.listener = listener;
		db = FinalDb.create(context);
	}

	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	void onCodeError(int code, JSONObject jobj) {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject jobj) {
		AppInfoParser parser = new AppInfoParser(this, jobj);
		parser.start();
	}

	@Override
	String getUrl() {
		return "http://cdn.transit-portal.example/upload/html/2/apps_" + appId + ".html";
	}

	@Override
	void onCancelled() {
		;
	}
}
