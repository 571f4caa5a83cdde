/*
 * Merges a news detail response into the stored copy of the loader's MessageBean on its own
 * thread. It reads the "dataarr" fields, swaps in the database row with the same informationid
 * when there is one, copies the fields across and persists it. When the loader asked for image
 * downloads, it parses the content with NewsDetailLoader.parseContent and posts one handler
 * message per chosen image, and the handler starts the actual download.
 */
package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Message;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;

import java.util.List;

import org.json.JSONObject;

class NewsDetailSaveThread extends Thread {
	private final JSONObject json;

	final NewsDetailLoader loader;

	NewsDetailSaveThread(NewsDetailLoader loader,
			JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	/**
	 * Merges the detail response into the stored MessageBean. It queues up to three downloads,
	 * updates the row, then sends message 1; a response it cannot read sends message 3.
	 */
	public void run() {
		try {
			JSONObject obj = json.getJSONObject("dataarr");
			String newstitle = obj.getString("title");
			// newsdetail and content are both read from the same "content" field.
			String newsdetail = obj.getString("content");
			String mediatype = obj.getString("mediatype");
			String content = obj.getString("content");
			String source = obj.getString("source");
			String sourceUrl = obj.getString("sourceurl");
			String createTime = obj.getString("createtime");
			String previousid = obj.getString("previd");
			String nextid = obj.getString("nextid");
			String relnews = obj.getString("relnews");
			
			List<MessageBean> list = loader.db.findAllByWhere(
					MessageBean.class, "informationid = " + loader.messageBean.getInformationid());
			// Using the stored row keeps fields that this response does not carry, such as those
			// written by the list loader.
			if (list.size() > 0) {
				MessageBean temp = list.get(0);
				loader.messageBean = temp;
			}
			loader.messageBean.setInformationtitle(newstitle);
			loader.messageBean.setInformationdetail(newsdetail);
			loader.messageBean.setMediatype(mediatype);
			loader.messageBean.setContent(content);
			loader.messageBean.setSource(source);				
			loader.messageBean.setPioneerurl(sourceUrl);			
			loader.messageBean.setAddtime(createTime);
			loader.messageBean.setPreviousid(previousid);
			loader.messageBean.setNextid(nextid);
			loader.messageBean.setRelnews(relnews);
			if (content != null) {// 如果下载所有图片
				if (loader.downloadImages) {
					List<MessageDetailBean> beanList = NewsDetailLoader
							.parseContent(content);
					int count = 0;
					// The scan stops as soon as three images are counted. Example: text, image,
					// text, video, image gives three messages, and later entries are never
					// examined.
					for (int j = 0; j < beanList.size() && count < 3; j++) {// 默认取3张
						MessageDetailBean detail = beanList.get(j);
						// Only ctype 1 and 2 count. For ctype 2, value1 holds the cover, so the
						// cover is downloaded rather than src.
						if (detail.getCtype() == 1 || detail.getCtype() == 2) {
							count++;
							Message msg = new Message();
							msg.what = 2;
							Bundle data = new Bundle();
							data.putString("value1", detail.getValue1());
							msg.setData(data);
							loader.handler.sendMessage(msg);
						}
					}
				}
			}
			// The download messages are queued before message 1 on the same handler, so the
			// handler processes them before it reports the bean.
			loader.db.update(loader.messageBean);
			Message msg = new Message();
			msg.what = 1;
			loader.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			loader.handler.sendEmptyMessage(3);
		}
	}
}
