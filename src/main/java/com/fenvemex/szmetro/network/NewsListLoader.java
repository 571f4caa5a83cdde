/*
 * Loads one page of a news menu, identified by typeId and page, into the database and the shared
 * list. A successful response goes to NewsListSaveThread, which rewrites that page's rows, fills
 * list and posts to the NewsListHandler. The handler hands list to the callback or starts detail
 * prefetches. cachedMessages carries content from the page's previous rows, so rebuilt beans keep
 * details that were already loaded.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.util.TextUtil;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListLoader extends NetRequest {
	int typeId;
	int page;
	NewsListCallback callback;
	List<MessageBean> list;
	FinalDb db;
	/**
	 * Read from the save thread. When it is true, each saved item also gets its detail and
	 * thumbnail fetched unless networkType is 1.
	 */
	volatile boolean prefetchDetail = false;
	/**
	 * Field initializer binds the handler to the constructing thread's looper.
	 */
	Handler handler = new NewsListHandler(this);
	HashMap<String, MessageBean> cachedMessages = new HashMap<String, MessageBean>();

	public NewsListLoader(Context context, boolean prefetchDetail, int typeId,
			int page, NewsListCallback callback) {
		this.context = context;
		this.db = FinalDb.create(context);
		this.typeId = typeId;
		this.page = page;
		this.callback = callback;
		this.prefetchDetail = prefetchDetail;
	}

	@Override
	AjaxParams buildParams() {
		return null;
	}

	@Override
	void onProgress(long count, long current) {

	}

	/**
	 * Builds a rows-by-2 array with src in column 0 and alt in column 1. Example: three picset
	 * entries give a 3x2 array. Blank data leaves the bean's pics untouched.
	 */
	protected void parsePics(MessageBean bean, String data) throws JSONException {		
		if (!TextUtil.isBlank(data)) {
			String[][] pics;
			JSONArray array = new JSONArray(data);
			pics = new String[array.length()][2];
			for (int i = 0; i < array.length(); i++) {
				JSONObject subObj = (JSONObject) array.get(i);
				 String src = subObj.getString("src");
				 String alt = subObj.getString("alt");
				 pics[i][0] = src;
				 pics[i][1] = alt;
			}
			bean.setPics(pics);
		}
	}
	
	@Override
	void onFailure(Throwable t, String strMsg) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject jsonObj) {
		new NewsListSaveThread(this, jsonObj).start();
	}

	@Override
	void onCodeError(int errorCode, JSONObject jsonObj) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	void onCancelled() {

	}

	@Override
	String getUrl() {
		return "http://service.metro-news.example/api/newsinfo/newslist?menuid=" + typeId + "&pg="
				+ page;
	} 

}
