/*
 * Keeps a single stored publication row in step with a response. It reuses the first row that has
 * a title or starts a new bean, copies the dataarr fields onto it, and then updates or saves it.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.PublicationBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//1将数据解析保存
//2生成publication bean
class PublicationSaveTask implements Runnable {
	private final JSONObject json;

	final PublicationLoader loader;

	PublicationSaveTask(PublicationLoader loader,
			JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	public void run() {
		try {
			// Only rows with a non-null title count, so a stored row without one leads to a second
			// row being saved.
			List<PublicationBean> temp = loader.db.findAllByWhere(PublicationBean.class, "title is not null");
			if (temp.size() > 0) {
				loader.publication = temp.get(0);
			} else {
				loader.publication = new PublicationBean();
			}
			JSONObject obj = json.getJSONObject("dataarr");
			int id = obj.getInt("id");
			// modtime defaults to "" when absent; every other field is required, and a missing one
			// throws JSONException.
			String modtime = "";
			if (obj.has("modtime")) {
				modtime = obj.getString("modtime");
			}
			String date = obj.getString("date");
			String mpica = obj.getString("mpica");
			String title = obj.getString("title");
			String source = obj.getString("source");
			String clicknum = obj.getString("clicknum");
			
			loader.publication.setPid(id);
			loader.publication.setDate(date);
			loader.publication.setModtime(modtime);
			loader.publication.setMpica(mpica);
			loader.publication.setTitle(title);
			loader.publication.setSource(source);
			loader.publication.setClicknum(clicknum);

			// temp was read before parsing, so its size still decides update versus save; the
			// update matches on the row's _id.
			if( temp.size() > 0) {
				loader.db.update(loader.publication, "_id=\"" + loader.publication.getId() + "\"" );
			} else {
				loader.db.save(loader.publication);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Message 1 goes out even after a JSONException, so the handler may report the
			// existing or new bean without the response's changes being saved.
			Message msg = new Message();
			msg.what = 1;
			loader.handler.sendMessage(msg);
		}
	}
}
