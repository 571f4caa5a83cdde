/*
 * Rebuilds one stored page of a news list from a server response on its own thread. It first
 * caches the page's existing rows by informationid and deletes them. It then creates one
 * MessageBean per datalist entry, carrying over content, related news and detail from the cached
 * row with the same id, marking the bean read when a ReadBean exists, and saving it. Beans are
 * collected in the loader's list, optional detail prefetches are posted as message 2, and message
 * 1 is sent in every case at the end.
 */
package com.fenvemex.szmetro.network;

import android.os.Bundle;
import android.os.Message;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.ReadBean;
import com.fenvemex.szmetro.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsListSaveThread extends Thread {
	private final JSONObject json;

	final NewsListLoader loader;

	NewsListSaveThread(NewsListLoader loader,
			JSONObject json) {
		this.loader = loader;
		this.json = json;
	}

	public void run() {
		try {
			MessageBean bean = null;
			String jsonarray = json.getString("datalist");
			// menuid from the response, not loader.typeId, becomes each bean's typeid.
			int menuid = json.getInt("menuid");
			// The cache is filled before the delete, so details loaded earlier survive the rewrite
			// of the page.
			List<MessageBean> temp = loader.db.findAllByWhere(MessageBean.class, " typeid = " + loader.typeId + " and cpage = " + loader.page);
			for (MessageBean b : temp) {
				loader.cachedMessages.put(String.valueOf(b.getInformationid()), b);
			}
			loader.db.deleteByWhere(MessageBean.class, " typeid = " + loader.typeId + " and cpage = " + loader.page);
			loader.list = new ArrayList<MessageBean>();
			JSONArray array = new JSONArray(jsonarray);
			// morder counts down from length+1, so earlier entries get higher values. Example:
			// three entries get 4, 3 and 2.
			int morder = array.length() + 1;
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String title = null;
				int infomationid = obj.getInt("id");
				MessageBean b = loader.cachedMessages.get(String.valueOf(infomationid));
				bean = new MessageBean();
				if (b!=null) {
					bean.setContent(b.getContent());					
					bean.setRelnews(b.getRelnews());
					bean.setInformationdetail(b.getInformationdetail());
				}
				title = obj.get("title").toString();
				String desc = obj.get("ndesc").toString();
				String picurl = obj.get("picurl").toString();
				String mediatype = obj.get("mediatype").toString();
				String source = obj.getString("source").toString();
				String addtime = obj.get("createtime").toString();
				if (!obj.isNull("picset")) {
			        String picset = obj.getString("picset");//[{"src":"","alt":""},{"src":"","alt":""},{"src":"","alt":""}]
			        // picset is parsed and stored only for mediatype "3"; other types leave pics
			        // and picset unset.
			        if ("3".equals(mediatype)) {
			        	loader.parsePics(bean, picset);
			        	bean.setPicset(picset);
			        }
				}
				int firenum = obj.getInt("firenum");
				int clicknum = obj.getInt("clicknum");
				
				bean.setInformationid(infomationid);
				bean.setTypeid(menuid);
				bean.setInformationtitle(title);
				bean.setInformationdesc(desc);
				bean.setInformationthumb(picurl);
				bean.setMediatype(mediatype);
				bean.setSource(source);
				bean.setAddtime(addtime);
				bean.setMorder(morder);
				bean.setCpage(loader.page);
				bean.setFirenum(firenum);
				bean.setClicknum(clicknum);
				List<ReadBean> read = loader.db.findAllByWhere(ReadBean.class, "message_id = " + infomationid);
				// Read state comes from ReadBean rows keyed by message_id, so it survives the page
				// being deleted and saved again.
				bean.setRead(read.size() != 0);
				loader.list.add(bean);
				loader.db.save(bean);

				// Prefetching is skipped while networkType is 1 (mobile data).
				if (MetroAppState.networkType != 1 && loader.prefetchDetail) {
					Message msg = new Message();
					msg.what = 2;
					Bundle data = new Bundle();
					data.putSerializable("bean", bean);
					msg.setData(data);
					loader.handler.sendMessage(msg);
					// The thumbnail download starts directly from this thread, while the detail
					// request goes through the handler.
					DownloadService.startImageDownload(loader.context, picurl);
				}
				morder--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Message 1 is sent even after an exception. The callback may then get a partial list,
			// or whatever list held before if parsing failed before it was replaced.
			Message msg = new Message();
			msg.what = 1;
			loader.handler.sendMessage(msg);
		}
	}
}
