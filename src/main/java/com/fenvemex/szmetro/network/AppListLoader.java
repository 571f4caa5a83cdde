/*
 * Fetches the app list with fixed systype and pg parameters, replaces every stored AppBean with
 * the response rows, and passes the new list to an optional AppListCallback. Parsing and database
 * writes run inside onSuccess itself rather than on a separate thread. Both error hooks only call
 * onFailure, and only when a callback is present.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.AppBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListLoader extends NetRequest {
	private AppListCallback callback;
	FinalDb db;
	
	public AppListLoader(Context context, AppListCallback callback) {
		this.callback = callback;
		this.context = context;
		
		db = FinalDb.create(this.context);
	}
	
	@Override
	 net.tsz.afinal.http.AjaxParams buildParams() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("systype", "0");
		params.put("pg", "0");
		return params;
	}

	@Override
	 void onCodeError(int code, JSONObject object) {
		if(callback!=null) {
			callback.onFailure();
		}
	}

	@Override
	 void onProgress(long current, long count) {
	}

	@Override
	 void onFailure(Throwable t, String strMsg) {
		if(callback!=null) {
			callback.onFailure();
		}
	}

	@Override
	 void onSuccess(JSONObject object) throws JSONException {
		// The null where clause deletes every AppBean row first. A JSONException thrown part way
		// through the loop leaves only the rows saved before it, and the callback is not called.
		db.deleteByWhere(AppBean.class, null);
		JSONArray list = object.getJSONArray("datalist");
		ArrayList<AppBean> ret = new ArrayList<AppBean>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			int appid = item.getInt("appid");
			String appname = item.getString("appname");
			String apppic = item.getString("apppic");
			String appbag = item.getString("appbag");
			
			AppBean bean = new AppBean();
			bean.setAppId(appid);
			bean.setAppPic(apppic);
			bean.setAppBag(appbag);
			bean.setAppName(appname);
			// Each bean is tagged with the current global find type from MetroAppState.
			bean.setFindtype(MetroAppState.appFindType);
			
			db.save(bean);
			
			ret.add(bean);
		}
		
		if(callback!=null){
			callback.onLoaded(ret);
		}
	}

	@Override
	 String getUrl() {
		return "http://service.metroapp.example/api/findapp/applist";
	}

	@Override
	 void onCancelled() {
		
	}
}
