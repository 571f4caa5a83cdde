/*
 * Turns a FinalHttp POST string response into NetRequest hooks and forwards upload progress to
 * onProgress. A success broadcasts 200 before any parsing, so the broadcast reports transport
 * success even when the JSON later fails or the code is not 1.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.log.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

class PostResponseHandler extends AjaxCallBack<String> {
	final NetRequest owner;

	PostResponseHandler(NetRequest request) {
		this.owner = request;
	}

	@Override
	public void onLoading(long progress, long total) {
		owner.onProgress(progress, total);
	}

	@Override
	public void onSuccess(String t) {
		NetRequest.broadcastResult(owner.context, owner.getUrl(), 200, true);
		try {
			Logger.debug("response url = " + owner.getUrl());
			Logger.debug("response = " + t);
			t = owner.unescapeHtml(t);
			// When a stop was requested, the body is logged and unescaped but not parsed, and only
			// onCancelled runs.
			if (owner.stopRequested) {
				owner.onCancelled();
				return;
			}

			JSONObject jobj = new JSONObject(t);
			int code = jobj.getInt("code");

			if (code != 1) {
				owner.onCodeError(code, jobj);
			} else {
				owner.onSuccess(jobj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
			owner.onFailure(null, e.getMessage());
		}
	}

	@Override
	public void onStart() {
		// net start
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		Logger.debug("hclnet response url = " + owner.getUrl());
		Logger.debug("response fail= " + t + "------str=" + strMsg);
		// The owner hears about the failure before the broadcast; httpCode stays -1 unless the
		// Throwable is an HttpResponseException.
		owner.onFailure(t, strMsg);
		int httpCode = -1;
		if (HttpResponseException.class.isInstance(t)) {
			httpCode = ((HttpResponseException) t).getStatusCode();
		}
		NetRequest.broadcastResult(owner.context, owner.getUrl(), httpCode, false);
	}
}
