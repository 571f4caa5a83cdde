/*
 * Requests the same news list URL as NewsListLoader but reports through a MessageListCallback and
 * MessageListHandler. It hands a successful response to MessageParseTask on a new thread and keeps
 * no database handle.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.MessageBean;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class NewsListRequest extends NetRequest {
	int typeId;
	int page;
	MessageListCallback callback;
	Handler handler;
	List<MessageBean> messages;

	public NewsListRequest(Context context, int typeId,
			int page, MessageListCallback callback) {
		this.context = context;
		this.typeId = typeId;
		this.page = page;
		this.callback = callback;
		// Created in the constructor, so the handler binds to the constructing thread's looper.
		handler = new MessageListHandler(this);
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
		// callback is called without a null check here and in onCodeError, so a callback must be
		// supplied.
		callback.onFailure();
	}

	@Override
	void onSuccess(JSONObject jsonObj) {
		new MessageParseTask(this, jsonObj).start();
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
		return "http://service.metro-news.example/api/newsinfo/newslist?menuid=" + typeId + "&pg="
				+ page;
	}
	
}
