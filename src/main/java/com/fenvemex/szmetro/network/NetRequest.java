/*
 * Base for every request here: a subclass supplies the URL, the form params and the result hooks.
 * execute() sends a GET when buildParams returns null and a POST otherwise. Response handlers call
 * back into the hooks and broadcast each end result. cancel() affects downloads, while the string
 * handlers check stopRequested to route a response to onCancelled.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.szmetro.log.Logger;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetRequest {
	Context context;
	boolean cancelled = false;
	volatile boolean stopRequested = false;
	private HttpHandler downloadTask;

	/**
	 * Sent for successes and failures alike, with extras time, url, httpcode and success under one
	 * fixed action.
	 */
	public static void broadcastResult(Context ctx, String url, int httpCode, boolean successed) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putLong("time", System.currentTimeMillis());
		data.putString("url", url);
		data.putInt("httpcode", httpCode);
		data.putBoolean("success", successed);
		intent.putExtras(data);
		intent.setAction("com.fenvemex.szmetro.network_error_broadcast_msg");
		ctx.sendBroadcast(intent);
	}

	private void executeGet(FinalHttp lFinalHttp) {
		lFinalHttp.get(getUrl(), buildParams(), new GetResponseHandler(this));
	}

	abstract AjaxParams buildParams();

	abstract void onCodeError(int code, JSONObject jobj);

	abstract void onProgress(long count, long current);

	abstract void onFailure(Throwable t, String strMsg);

	abstract void onSuccess(JSONObject jobj) throws JSONException;

	abstract String getUrl();

	/**
	 * download file
	 */
	public void startDownload(boolean b) {
		FinalHttp lFinalHttp = new FinalHttp();
		downloadTask = lFinalHttp.download(getUrl(), getDownloadPath(), b, new DownloadResponseHandler(this));

	}

	void onDownloaded(File file) {
		;
	}

	String getDownloadPath() {
		return null;
	}

	/**
	 * Replacements run in order, so &amp; is undone last: &amp;lt; becomes &lt;, not <. &quot;
	 * turns into a backslash plus quote, so a quoted value inside a JSON string stays escaped and
	 * still parses.
	 */
	String unescapeHtml(String text) {

		return text.replace("&quot;", "\\\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
				.replace("&#036;", "'").replace("&nbsp;", " ");
	}

	abstract void onCancelled();

	public void requestGet() {
		FinalHttp lFinalHttp = new FinalHttp();
		logRequest();

		executeGet(lFinalHttp);
	}

	public void requestPost() {
		FinalHttp lFinalHttp = new FinalHttp();
		logRequest();
		lFinalHttp.post(getUrl(), buildParams(), new PostResponseHandler(this));
	}

	/**
	 * send the request: GET when its parameters are in the URL, POST with the form otherwise
	 */
	public void execute() {
		// buildParams runs here, again in logRequest and again for the send, three times per
		// execute(). Each call builds a fresh AjaxParams from current state.
		if (buildParams() == null) {
			requestGet();
		} else {
			requestPost();
		}
	}

	// the callers' other names for execute()
	public void send() { execute(); }
	public void start() { execute(); }
	public void load() { execute(); }
	public void request() { execute(); }
	public void submit() { execute(); }

	void logRequest() {
		Logger.debug("hclnet request url = " + getUrl());

		AjaxParams params = buildParams();
		Logger.debug("hclnet request parmas = " + ((params != null) ? params.getParamString() : null));
	}

	public void cancel() {
		// Only the download path reads this flag; string requests stop only through stopRequested.
		cancelled = true;
		if (downloadTask != null) {
			downloadTask.stop();
		}
	}
}
