/*
 * Fetches the current publication info and hands a successful response to PublicationSaveTask on a
 * new thread. The task stores the result in the shared publication field and signals the
 * PublicationHandler, which calls onLoaded. Failures call the callback directly, so callback must
 * not be null.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.PublicationBean;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PublicationLoader extends NetRequest {
	FinalDb db;
	/**
	 * Field initializer binds the handler to the constructing thread's looper.
	 */
	Handler handler = new PublicationHandler(this);
	PublicationCallback callback;
	PublicationBean publication;
	public PublicationLoader(Context context, PublicationCallback callback) {
		this.context = context;
		this.callback = callback;
		this.db = FinalDb.create(context);
	}
	
	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	void onProgress(long count, long current) {
		
	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		callback.onFailure();
	}

	@Override
	void onSuccess(JSONObject jsonObj) {
		new Thread(new PublicationSaveTask(this, jsonObj)).start();
	}

	@Override
	void onCodeError(int errorCode, JSONObject jsonObj) {
		callback.onFailure();
	}

	@Override
	void onCancelled() {
		
	}

	@Override
	String getUrl() {
		return "http://service.metro-news.example/api/firstpub/menuinfo";
	}
	
}
