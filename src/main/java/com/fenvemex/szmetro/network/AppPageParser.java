/*
 * Background thread that turns a page response into AppBean rows for the loader's typeId and page.
 * It clears the stored rows for that type and page, then parses each item of the datalist string
 * and marks whether a matching AppReadBean exists. It then updates the existing row for the same
 * appid and typeid, or saves a new one. The loader's apps list is rebuilt as it goes, and a what-1
 * message always goes to the loader's handler at the end, even after an error.
 */
package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Message;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.AppReadBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AppPageParser extends Thread {
	final AppPageLoader owner;
	private final JSONObject data;

	AppPageParser(AppPageLoader owner, JSONObject data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			String datalist = data.getString("datalist");
			owner.db.deleteByWhere(AppBean.class, " typeid = " + owner.typeId
					+ " and cpage = " + owner.page);
			owner.apps = new ArrayList<AppBean>();
			JSONArray list = new JSONArray(datalist);
			// morder counts down from the list length plus one. With 3 items they get 4, 3 and 2,
			// so earlier items carry higher values.
			int morder = list.length() + 1;
			for (int j = 0; j < list.length(); j++) { // 遍历对象
				JSONObject jd = list.getJSONObject(j);
				int appid = jd.getInt("appid");
				String mappname = jd.getString("appname");
				int apptoptype = jd.getInt("apptoptype");
				int appt = jd.getInt("appt");
				int apptype = jd.getInt("apptype");
				int appheat = jd.getInt("appheat");
				int isapp = jd.getInt("isapp");
				String mapppic = jd.get("apppic").toString();
				String mappfile = jd.getString("appfile");
				String mapptext = jd.get("apptext").toString();
				String mappsize = jd.get("appsize").toString();
				String mappver = jd.getString("appver");
				String mappbag = jd.getString("appbag");
				int fset = jd.getInt("fset");
				int appscore = jd.getInt("appscore");
				AppBean bean = new AppBean();
				bean.setAppId(appid);
				bean.setAppName(mappname);
				bean.setAppheat(appheat);
				bean.setIsApp(isapp);
				bean.setAppPic(mapppic);
				bean.setAppFile(mappfile);
				bean.setApptext(mapptext);
				bean.setAppSize(mappsize);
				bean.setAppVer(mappver);
				bean.setAppBag(mappbag);
				bean.setTypeid(owner.typeId);
				bean.setMorder(morder);
				bean.setCpage(owner.page);
				bean.setFset(fset);
				bean.setApptoptype(apptoptype);
				bean.setAppt(appt);
				bean.setApptype(apptype);
				bean.setAppscore(appscore);
				List<AppReadBean> list_game_read = owner.db
						.findAllByWhere(AppReadBean.class, "app_id = "
								+ appid);
				bean.setRead((list_game_read.size() == 0) ? false : true);
				owner.apps.add(bean);
				List<AppBean> app = owner.db.findAllByWhere(AppBean.class,
						"appid =" + appid + " and typeid=" + owner.typeId);
				// Copying the existing row's id and sortId makes update rewrite that row rather
				// than add another, and keeps its sort position.
				if (0 != app.size()) {
					AppBean app_bean = app.get(0);
					bean.setId(app_bean.getId());
					bean.setSortId(app_bean.getSortId());
					owner.db.update(bean);
					if (MetroAppState.networkType == 2) {
					}
				} else {
					owner.db.save(bean);
					// Only a newly saved row posts a what-2 message carrying the bean, and only
					// when networkType is 2 and notifyOnSave is set.
					if (MetroAppState.networkType == 2
							&& owner.notifyOnSave) {
						Message msgXS = new Message();
						msgXS.what = 2;
						Bundle bndSerial = new Bundle();
						bndSerial.putSerializable("bean", bean);
						msgXS.setData(bndSerial);
						owner.handler.sendMessage(msgXS);
					}
				}
				morder--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After an exception, apps holds only the items added before it, or its earlier value
			// if datalist itself was missing.
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
	}
}
