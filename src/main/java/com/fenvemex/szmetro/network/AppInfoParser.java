/*
 * Parses an app-info response on its own thread and fills a fresh AppBean on the owning request.
 * It stores the bean through the request's FinalDb, then posts what=1 to the request's handler so
 * the success callback runs there. A missing or mistyped key stops parsing and reports failure
 * instead.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

class AppInfoParser extends Thread {

	final AppInfoRequest owner;
	private final JSONObject response;

	AppInfoParser(AppInfoRequest owner, JSONObject response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		// The bean is replaced before parsing, so after a JSON error owner.app holds a partly
		// filled bean.
		owner.app = new AppBean();
		try {
			JSONObject jso_dataarr = response.getJSONObject("datalist");
			String appname = jso_dataarr.getString("appname");
			int appheat = jso_dataarr.getInt("appheat");
			int isapp = jso_dataarr.getInt("isapp");
			int pictype = jso_dataarr.getInt("pictype");
			String apppic = jso_dataarr.getString("apppic");
			String appfile = jso_dataarr.getString("appfile");
			String appsize = jso_dataarr.getString("appsize");
			String appver = jso_dataarr.getString("appver");
			String appbag = jso_dataarr.getString("appbag");
			String appinfo = jso_dataarr.getString("appinfo");
			String appinfocate = jso_dataarr.getString("appinfocate");
			String applanguage = jso_dataarr.getString("applang");

			owner.app.setAppName(appname);
			owner.app.setAppheat(appheat);
			owner.app.setIsApp(isapp);
			owner.app.setPictype(pictype);
			owner.app.setAppPic(apppic);
			owner.app.setAppFile(appfile);
			owner.app.setAppSize(appsize);
			owner.app.setAppVer(appver);
			owner.app.setAppBag(appbag);
			owner.app.setAppInfo(appinfo);
			owner.app.setAppinfocate(appinfocate);
			owner.app.setApplanguage(applanguage);
			// Storing happens before the message is sent, so the write is done by the time the
			// listener sees the bean.
			owner.db.update(owner.app);
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
			// This failure call runs on the parser thread itself, not through the handler.
			if (owner.listener != null) {
				owner.listener.onFailure();
			}
		}
	}
}
