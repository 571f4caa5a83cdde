/*
 * Loads one page of apps for a type id from a URL built from typeId and page, sending no
 * parameters. A successful response goes to AppPageParser on its own thread. That thread fills
 * apps, writes the database and posts to the AppPageHandler held here. Both error hooks call the
 * listener's onFailure if one is set.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.AppBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class AppPageLoader extends NetRequest {
	FinalDb db;
	int flag;
	int typeId;
	int page;
	AppPageCallback listener;
	List<AppBean> apps;
	Handler handler = new AppPageHandler(this);
	
	//handler enabler
	volatile boolean notifyOnSave = false;
	public AppPageLoader(Context context, boolean notifyOnSave, int flag, int typeId, int page, AppPageCallback listener) {
		this.context = context;
		db = FinalDb.create(this.context);
		this.flag = flag;
		this.typeId = typeId;
		this.page = page;
		this.listener = listener;
		this.notifyOnSave = notifyOnSave;
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		return null;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		if(listener!=null) {
			listener.onFailure();
		}
	}

	@Override
	 void onProgress(long current, long count) {
		
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		if(listener!=null) {
			listener.onFailure();
		}
	}

	@Override
	 void onSuccess(JSONObject object) {
		Thread parser = new AppPageParser(this, object);
		parser.start();
	}

	@Override
	 String getUrl() {
		// For typeId 3 and page 1 the path ends in apps_0_3_1_list.html.
		return "http://video.metroapp.example/upload/html/2/apps_0_" + typeId + "_" + page + "_list.html";
	}

	@Override
	 void onCancelled() {
		
	}
}
