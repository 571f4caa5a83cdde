/*
 * Replaces all stored advertisements with the entries of a server response. It first clears the
 * AdvertiseBean table, then parses the "datalist" array, builds one bean per entry and saves it
 * through the loader's database. Each entry's gostr is a JSON object whose relevant field depends
 * on gotype, and that field is copied into value (plus value2 for type 1). The pic of the last
 * "appLoad" entry is left in the loader's adKey, and handler message 0 goes out only when the
 * loader has a callback.
 */
package com.fenvemex.szmetro.network;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.util.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdvertiseSaveTask implements Runnable {
	private final JSONObject json;

	final AdListLoader loader;

	AdvertiseSaveTask(AdListLoader loader, JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	public void run() {
		// The delete runs before any parsing, so a response that fails to parse leaves the table
		// empty rather than holding the old ads.
		loader.db.deleteByWhere(AdvertiseBean.class, null);
		try {
			// The array is read as a string and then parsed a second time into a JSONArray.
			String datalist = json.getString("datalist");
			JSONArray array = new JSONArray(datalist);
			for (int i = 0; i< array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String adid = obj.getString("adid");
				String adname = obj.getString("adname");
				String mtype = obj.getString("mtype");
				String proid = obj.getString("proid");
				String newscat = obj.getString("newscat");
				String adltkey = obj.getString("adltkey");
				String mtext = obj.getString("mtext");
				String fontsize = obj.getString("fontsize");
				String fontcolor = obj.getString("fontcolor");
				String fontstyle = obj.getString("fontstyle");
				String pic = obj.getString("pic");
				String picdesc = obj.getString("picdesc");
				String showtime = obj.getString("showtime");
				int gotype = obj.getInt("gotype");
				String gostr = obj.getString("gostr");
				// value and value2 stay null when gostr is blank or when gotype is outside 0 to 4.
				String value = null;
				String value2 = null;
				
				if (!TextUtil.isBlank(gostr)) {
					// A gostr that is not blank but is not valid JSON throws here, which stops the
					// rest of the list; beans already saved stay in the table.
					JSONObject subObj = new JSONObject(gostr);
					  
						switch (gotype) {
						case 0:// 文字链接
							value = subObj.getString("textlink");
							break;
						case 1:
							//proid, newscat
							value = subObj.getString("proid");
							value2 = subObj.getString("newscat");
							break;
						case 2:
							//newsid
							value = subObj.getString("newsid");
							break;
						case 3:
							//linkandid
							value = subObj.getString("linkandid");
							break;
						case 4:
							//videoid
							value = subObj.getString("videoid");
							break;
						}
				}
				
				AdvertiseBean bean = new AdvertiseBean();
				bean.setAdid(adid);
				bean.setAdname(adname);
				bean.setMtype(mtype);
				bean.setProid(proid);
				bean.setNewscat(newscat);
				bean.setAdltkey(adltkey);
				bean.setMtext(mtext);
				bean.setFontsize(fontsize);
				bean.setFontcolor(fontcolor);
				bean.setFontstyle(fontstyle);
				bean.setPic(pic);
				bean.setPicdesc(picdesc);
				bean.setShowtime(showtime);
				bean.setGotype(gotype);
				bean.setGostr(gostr);
				bean.setValue(value);
				bean.setValue2(value2);
				loader.db.save(bean);
				// adltkey comes from getString, so it is not null here; a later appLoad entry
				// overwrites the adKey set by an earlier one.
				if (adltkey.equals("appLoad")) {
					loader.adKey = pic;
				}
			}
			// A JSONException anywhere above skips this message entirely, so the callback side
			// hears nothing on a bad response.
			if (loader.callback != null) {
				loader.handler.sendEmptyMessage(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
