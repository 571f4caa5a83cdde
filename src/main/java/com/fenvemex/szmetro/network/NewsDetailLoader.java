/*
 * Fetches one news item's detail from a URL built from the bean's typeid and informationid, and
 * offers static parsers for stored content and related-news JSON. A successful response goes to
 * NewsDetailSaveThread, which updates the shared messageBean and the database, then posts to the
 * NewsDetailHandler created with the loader. That handler either calls back with the bean or
 * starts image downloads. HTTP and result-code failures go straight to the callback's onFailure.
 * The parsers turn the content array into MessageDetailBean rows keyed by ctype, and the save
 * thread uses those rows to pick images.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.os.Handler;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailLoader extends NetRequest {
	NewsDetailCallback callback;
	boolean downloadImages = false;
	FinalDb db;
	MessageBean messageBean;
	/**
	 * Created in the field initializer, so it binds to the looper of the thread that constructs
	 * the loader; that thread must have a looper, and every callback runs on it.
	 */
	Handler handler = new NewsDetailHandler(this);

	public NewsDetailLoader(Context context, MessageBean bean,
			boolean isAllImagesDownload, NewsDetailCallback callback) {
		this.callback = callback;
		db = FinalDb.create(context);
		this.context = context;
		this.messageBean = bean;
		this.downloadImages = isAllImagesDownload;
	}
	
	/**
	 * Returns an empty list for blank input or an rcode of 0. Otherwise each rellist entry becomes
	 * a ctype 6 bean with id in value and title in value1, and only the first gets value2 "first".
	 * Example: two related items give two beans, the first one marked.
	 */
	public static ArrayList<MessageDetailBean> parseRelated(String json)
			throws JSONException {
		ArrayList<MessageDetailBean> list = new ArrayList<MessageDetailBean>();
		if (!TextUtil.isBlank(json)) {
			JSONObject obj = new JSONObject(json);
			int rcode = obj.getInt("rcode");
			if (rcode == 0) {
				return list;
			}
			String rellist = obj.getString("rellist");
			JSONArray array = new JSONArray(rellist);
			for (int i = 0; i < array.length(); i++) {
				MessageDetailBean bean = new MessageDetailBean();
				JSONObject subject = (JSONObject) array.get(i);
				String id = subject.getString("id");
				String title = subject.getString("title");
				bean.setValue(id);
				bean.setValue1(title);
				bean.setCtype(6);
				if (i == 0)
					bean.setValue2("first");
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Each element becomes one bean, except text (ctype 0), which becomes one bean per line with
	 * its newline restored. Example: cvalue "a\nb" gives "a\n" and "b\n", and split drops trailing
	 * empty lines. An unknown ctype still adds a bean with only ctype set.
	 */
	public static ArrayList<MessageDetailBean> parseContent(String json)
			throws JSONException {
		ArrayList<MessageDetailBean> list = new ArrayList<MessageDetailBean>();
		if (!TextUtil.isBlank(json)) {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				MessageDetailBean bean = new MessageDetailBean();
				JSONObject obj = (JSONObject) array.get(i);
				int ctype = obj.getInt("ctype");
				bean.setCtype(ctype);
				switch (ctype) {
				case 0: {
					String cvalue = obj.getString("cvalue");
					String[] texts = cvalue.split("\n");
					Logger.debug("colin texts = " + texts.length);
					for (int j = 0; j < texts.length; j++) {
						MessageDetailBean tempBean = new MessageDetailBean();
						tempBean.setCtype(ctype);
						tempBean.setValue(texts[j] + "\n");
						list.add(tempBean);
					}
				}
					// continue skips the shared add below, so no bean for the whole text block is
					// added, only the per-line beans.
					continue;
				case 1: {
					JSONObject subObj = obj.getJSONObject("cvalue");
					String alt = subObj.getString("alt");
					String src = subObj.getString("src");
					String pixel = subObj.getString("pixel");
					if (!TextUtil.isBlank(pixel)) {
						// pixel has the form A*B, and value2 gets A divided by B. Example:
						// "640*480" gives "1.3333334". A pixel without "*" throws on splits[1] and
						// aborts the whole parse.
						String[] splits = pixel.split("\\*");
						float value = Float.parseFloat(splits[0])
								/ Float.parseFloat(splits[1]);
						bean.setValue2(String.valueOf(value));
					}
					bean.setValue(alt);
					bean.setValue1(src);
				}
					break;
				case 2: {
					JSONObject subObj = obj.getJSONObject("cvalue");
					String alt = subObj.getString("alt");
					String src = subObj.getString("src");
					String cover = subObj.getString("cover");
					bean.setValue(alt);
					// For ctype 2 the cover goes in value1 and src in value2, the reverse of ctype
					// 1, where src is value1; callers that read value1 get the cover for these
					// entries.
					bean.setValue1(cover);
					bean.setValue2(src);
				}
					break;
				case 3: {
					JSONObject subObj = obj.getJSONObject("cvalue");
					String id = subObj.getString("id");
					String title = subObj.getString("title");
					bean.setValue(id);
					bean.setValue1(title);
					break;
				}
				case 4: {
					bean.setValue(obj.getString("cvalue"));
					break;
				}
				case 5: {
					bean.setValue(obj.getString("cvalue"));
					break;
				}
				}
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Keeps only ctype 1 entries, using the same alt, src and ratio layout as parseContent; all
	 * other entries are skipped.
	 */
	public static ArrayList<MessageDetailBean> parseImages(String json)
			throws JSONException {
		ArrayList<MessageDetailBean> list = new ArrayList<MessageDetailBean>();
		if (!TextUtil.isBlank(json)) {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				MessageDetailBean bean = null;
				JSONObject obj = (JSONObject) array.get(i);
				int ctype = obj.getInt("ctype");
				switch (ctype) {
				case 1: {
					bean = new MessageDetailBean();
					bean.setCtype(ctype);
					JSONObject subObj = obj.getJSONObject("cvalue");
					String alt = subObj.getString("alt");
					String src = subObj.getString("src");
					String pixel = subObj.getString("pixel");
					if (!TextUtil.isBlank(pixel)) {
						String[] splits = pixel.split("\\*");
						float value = Float.parseFloat(splits[0])
								/ Float.parseFloat(splits[1]);
						bean.setValue2(String.valueOf(value));
					}
					bean.setValue(alt);
					bean.setValue1(src);
					list.add(bean);
				}
					break;

				}
			}
		}
		return list;
	}
	
	/**
	 * Joins every ctype 0 cvalue with a newline after each. It returns "" for blank input and also
	 * when the array has no text entries.
	 */
	public static String extractText(String json)
			throws JSONException {
		StringBuilder sb = new StringBuilder();
		if (!TextUtil.isBlank(json)) {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				int ctype = obj.getInt("ctype");
				switch (ctype) {
				case 0: {
					String str = obj.getString("cvalue");
					sb.append(str);
					sb.append("\n");
				}
					break;
				}
			}
			return sb.toString();
		}
		return "";
	}

	@Override
	AjaxParams buildParams() {
		// No parameters are sent; the ids travel in the query string from getUrl.
		return null;
	}

	@Override
	void onProgress(long count, long current) {

	}

	@Override
	void onFailure(Throwable t, String strMsg) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	void onSuccess(JSONObject jsonObj) {
		// Parsing and database work run on a new thread, and the results come back through
		// handler.
		new NewsDetailSaveThread(this, jsonObj).start();
	}

	@Override
	void onCodeError(int errorCode, JSONObject jsonObj) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	void onCancelled() {

	}

	@Override
	String getUrl() {
		// The URL reads the current messageBean, so the bean must be set before the request is
		// made.
		return "http://service.metro-news.example/api/newsinfo/newsdetail?menuid="
				+ messageBean.getTypeid() + "&newsid="
				+ messageBean.getInformationid();
	}

}
