/*
 * Parses a message list on a worker thread and fills the loader's messages list. It then posts
 * what 1 to the loader's handler so MessageListHandler delivers the list.
 */
package com.fenvemex.szmetro.network;

import android.os.Message;

import com.fenvemex.szmetro.bean.MessageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 消息
class MessageParseTask extends Thread {
	final NewsListRequest loader;
	private final JSONObject json;

	MessageParseTask(NewsListRequest loader, JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			String datalist = json.getString("datalist");
			int datamenuid = json.getInt("menuid");
			// The loader's list is replaced before parsing, so earlier results are dropped and
			// items go only into this fresh list.
			loader.messages = new ArrayList<MessageBean>();
			JSONArray jsonArray = new JSONArray(datalist);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// 消息ID
				int id = jsonObject.getInt("id");
				// 消息标题
				String title = jsonObject.get("title").toString();
				String ndesc = jsonObject.get("ndesc").toString();
				String picurl = jsonObject.get("picurl").toString();
				String mediatype = jsonObject.get("mediatype")
						.toString();
				String source = jsonObject.getString("source").toString();
				String addtime = jsonObject.get("createtime").toString();
				MessageBean messageBean = new MessageBean();
				messageBean.setInformationid(id);
				// Every item gets the single top-level menuid as its type id.
				messageBean.setTypeid(datamenuid);
				messageBean.setInformationtitle(title);
				messageBean.setInformationdesc(ndesc);
				messageBean.setInformationthumb(picurl);
				messageBean.setMediatype(mediatype);
				messageBean.setSource(source);
				messageBean.setAddtime(addtime);
				loader.messages.add(messageBean);
			}
			Message msg = new Message();
			msg.what = 1;
			loader.handler.sendMessage(msg);
		} catch (Exception e) {
			// Any missing or mistyped field stops parsing here. The stack trace is printed and no
			// message is sent, so onLoaded is not called.
			e.printStackTrace();
		}
	}
}
