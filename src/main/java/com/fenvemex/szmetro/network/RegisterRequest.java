/*
 * Completes registration by sending a session key with a registration code. On success it records
 * whether the member is new, stores the returned user id and ucode in UserPrefs and in the content
 * provider, and passes the id to com.c.a.a_2.a before calling the listener. Failures show a toast,
 * except unlisted server codes, which only reach the listener.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.MyWifiContentProvider;
import com.fenvemex.szmetro.store.database.UserPrefs;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户注册 */
public class RegisterRequest extends NetRequest {

	RegisterListener listener;
	String phoneNo, sessionKey, regCode;

	public RegisterRequest(Context context, String phoneNo, String sessionKey,
			String regCode, RegisterListener listener) {

		this.phoneNo = phoneNo;
		this.listener = listener;
		this.sessionKey = sessionKey;
		this.regCode = regCode;
		this.context = context;
	}

	@Override
	AjaxParams buildParams() {

		AjaxParams params = new AjaxParams();
		params.put("sessionkey", sessionKey);
		params.put("regcode", regCode);
		return params;
	}

	@Override
	void onCodeError(int code, JSONObject j) {
		String strMsg = null;
		switch (code) {
		case 2:
			strMsg = context.getResources().getString(
					R.string.text_reg_sys_err);
			break;
		case 3:
			strMsg = context.getResources().getString(
					R.string.text_reg_code_must_less_5);
			break;
		case 4:
			// Server code 4 reuses the network error text that is also shown for transport
			// failures.
			strMsg = context.getResources().getString(
					R.string.text_net_err);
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
			listener.onFailure();
		}

	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {

		Toast.makeText(context,
				context.getResources().getString(R.string.text_net_err),
				Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject j) throws JSONException {

		JSONObject data = j.getJSONObject("dataarr");
		String userId = data.getString("uuid");
		String scoket = data.getString("ucode");
		MetroAppState.newMemberFlag = data.getInt("uisnew");
		UserPrefs.setUseridNew(userId);
		// The ucode value is stored as the saved password.
		UserPrefs.setPassword(scoket);

		// The old user is cleared before saving, so the provider holds only this registration. The
		// phone number comes from the constructor, not from the response.
		MyWifiContentProvider.clearUser(context);
		MyWifiContentProvider.saveUser(context, userId, scoket, phoneNo);

		com.c.a.a_2.a(context, userId);

		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	String getUrl() {
		return "http://member.example/api/userapp/reguser";
	}

	@Override
	void onCancelled() {
	}
}
