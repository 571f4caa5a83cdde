/*
 * Asks the server to send a registration code to a phone number, then returns that number together
 * with the server's session key. Server codes 0, 2, 3, 4 and 5 each show a matching toast, and
 * other codes show none. The listener, if set, gets the code as text, or the library message for
 * transport errors.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.R;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 注册验证码请求 */
public class RegCodeRequest extends NetRequest {

	RegCodeListener listener;
	String phoneNo;

	/**
	 * Set by onCancelled. A success that arrives afterwards is dropped without calling the
	 * listener, while failures are still reported.
	 */
	boolean cancelled2 = false;

	public RegCodeRequest(Context context, String phoneNo,
			RegCodeListener listener) {
		this.context = context;
		this.listener = listener;
		this.phoneNo = phoneNo;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		params.put("phoneno", phoneNo);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {

		String strMsg = null;
		switch (code) {
		case 2:
			strMsg = context.getResources().getString(
					R.string.text_reg_code_sys_err);
			break;
		case 3:
			strMsg = context.getResources().getString(
					R.string.text_phone_no_has_reg);
			break;
		case 4:
			strMsg = context.getResources().getString(
					R.string.text_reg_code_over);
			break;
		case 5:
			strMsg = context.getResources()
					.getString(R.string.text_not_reg_ip);
			break;
		case 0:
			strMsg = context.getResources().getString(
					R.string.text_reg_code_format_err);
			break;
		default:
			break;
		}

		if (strMsg != null) {
			Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			// For example, code 3 shows the text_phone_no_has_reg message and the listener
			// receives "3".
			listener.onFailure(code + "");
		}

	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {

		if (context != null) {
			Toast.makeText(context, R.string.text_net_err,
					Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			listener.onFailure(strMsg);
		}
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		if (!cancelled2) {
			// 返回服务器端的sessionkey
			JSONObject data = j.getJSONObject("dataarr");
			String sessionKey = data.getString("sessionkey");

			if (listener != null) {
				listener.onSuccess(phoneNo, sessionKey);
			}
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/getregcode";
	}

	@Override
	void onCancelled() {
		cancelled2 = true;
	}
}
