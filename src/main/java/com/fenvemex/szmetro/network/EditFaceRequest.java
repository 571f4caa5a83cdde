/*
 * Uploads a JPEG file from a local path as the user's face image for the given session and returns
 * the new image URL to the listener. The listener is required, because every hook calls it without
 * a null check.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFaceRequest extends NetRequest {

	FaceListener listener;
	String sessionKey;
	String filePath;

	public EditFaceRequest(Context context, String sessionKey, String filePath,
			FaceListener listener) {
		this.context = context;
		this.sessionKey = sessionKey;
		this.filePath = filePath;
		this.listener = listener;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		params.put("sessionkey", sessionKey);

		try {
			// The stream is opened here while the parameters are built. If the path cannot be
			// opened, the stack trace is printed and the request goes out with only the session
			// key.
			params.put("fileface", new FileInputStream(filePath), filePath,
					"image/jpeg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {

		listener.onFailure();
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		listener.onFailure();
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {
		JSONObject data = j.getJSONObject("dataarr");
		String faceUrl = data.getString("faceurl").toString();

		listener.onSuccess(faceUrl);
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/edituface";
	}

	@Override
	void onCancelled() {

	}
}
