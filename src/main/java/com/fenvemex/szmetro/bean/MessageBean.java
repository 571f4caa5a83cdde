/*
 * Maps one row of message_table through afinal annotations and is also Serializable. It holds text
 * fields, neighbour ids, counters, and cache and save flags stored as ints. The picset column
 * keeps a JSON array as text, and convertPicset parses it into the in-memory pics table of src and
 * alt pairs. Call it after picset is set and before reading getPics, because setPicset does not
 * refresh pics. isRead and pics carry no column annotation.
 */
package com.fenvemex.szmetro.bean;

import com.fenvemex.szmetro.util.TextUtil;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实例
 * 
 */
@Table(name="message_table")
public class MessageBean implements Serializable {
	
	/**
	 * Primary key column _id; package-private, while the other fields are private.
	 */
	@Id(column = "_id")
	int id;
	
	@Property(column = "informationid")
	private int informationid;
	@Property(column = "source")
	private String source;
	@Property(column = "informationtitle")
	private String informationtitle;
	@Property(column = "informationdesc")
	private String informationdesc;
	@Property(column = "informationthumb")
	private String informationthumb;
	@Property(column = "informationdetail")
	private String informationdetail;
	@Property(column = "mediatype")
	private String mediatype;
	@Property(column = "pioneerurl")
	private String pioneerurl;
	@Property(column = "picset")
	private String picset;
	@Property(column = "relnews")
	private String relnews;
	@Property(column = "previousid")
	private String previousid;
	@Property(column = "nextid")
	private String nextid;
	@Property(column = "cpage")
	private int cpage;
	@Property(column = "morder")
	private int morder;
	@Property(column = "addtime")
	private String addtime;
	@Property(column = "clicknum")
	private int clicknum;
	@Property(column = "firenum")
	private int firenum;
	@Property(column = "content")
	private String content;
	@Property(column = "typeid")
	private int typeid;
	@Property(column = "sortid")
	private int sortid;
	
	@Property(column = "iscache",defaultValue="false")
	private int isCache;
	
	@Property(column = "issave",defaultValue="false")
	private int isSave;
	
	
	private boolean isRead;
	
	@Property(column = "collecttime")
	private String collecttime;
	
	
	/**
	 * Rows of {src, alt} built by convertPicset; null until a non-blank picset has been parsed or
	 * setPics is called.
	 */
	private String[][] pics;
	
	
	
	/**
	 * Parses picset such as [{"src":"a.jpg","alt":"A"},{"src":"b.jpg","alt":"B"}] into pics =
	 * {{"a.jpg","A"},{"b.jpg","B"}}; each successful call replaces pics with a newly allocated
	 * array sized to the JSON array.
	 */
	public void convertPicset(){
		// A blank picset, as judged by TextUtil.isBlank, skips parsing and leaves pics as it was,
		// so an earlier result survives.
		if(!TextUtil.isBlank(picset)){
			try {
				JSONArray array = new JSONArray(picset);
				// Allocated before the loop, so an empty JSON array gives a zero-row table rather
				// than null.
				pics = new String[array.length()][2];
				for(int i = 0 ; i < array.length();i++){
					// If an element is not an object, the cast throws ClassCastException, which is
					// not caught here.
					JSONObject obj = (JSONObject) array.get(i);
					// getString throws JSONException when src or alt is missing, which ends the
					// loop early.
					pics[i][0] = obj.getString("src");
					pics[i][1] = obj.getString("alt");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getAddtime() {
		return addtime;
	}

	public int getClicknum() {
		return clicknum;
	}

	public String getCollecttime() {
		return collecttime;
	}

	public String getContent() {
		return content;
	}

	public int getCpage() {
		return cpage;
	}

	public int getFirenum() {
		return firenum;
	}

	public int getId() {
		return id;
	}

	public String getInformationdesc() {
		return informationdesc;
	}

	public String getInformationdetail() {
		return informationdetail;
	}

	public int getInformationid() {
		return informationid;
	}

	public String getInformationthumb() {
		return informationthumb;
	}

	public String getInformationtitle() {
		return informationtitle;
	}

	public int getIsCache() {
		return isCache;
	}

	public int getIsSave() {
		return isSave;
	}

	public String getMediatype() {
		return mediatype;
	}

	public int getMorder() {
		return morder;
	}

	public String getNextid() {
		return nextid;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show in this bean.
	 */
	public String[][] getPics() {
		return pics;
	}

	public String getPicset() {
		return picset;
	}

	public String getPioneerurl() {
		return pioneerurl;
	}

	public String getPreviousid() {
		return previousid;
	}

	public String getRelnews() {
		return relnews;
	}

	public int getSortid() {
		return sortid;
	}

	public String getSource() {
		return source;
	}

	public int getTypeid() {
		return typeid;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setClicknum(int clicknum) {
		this.clicknum = clicknum;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCpage(int cpage) {
		this.cpage = cpage;
	}

	public void setFirenum(int firenum) {
		this.firenum = firenum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInformationdesc(String informationdesc) {
		this.informationdesc = informationdesc;
	}

	public void setInformationdetail(String informationdetail) {
		this.informationdetail = informationdetail;
	}

	public void setInformationid(int informationid) {
		this.informationid = informationid;
	}

	public void setInformationthumb(String informationthumb) {
		this.informationthumb = informationthumb;
	}

	public void setInformationtitle(String informationtitle) {
		this.informationtitle = informationtitle;
	}

	public void setIsCache(int isCache) {
		this.isCache = isCache;
	}

	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}

	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}

	public void setMorder(int morder) {
		this.morder = morder;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	/**
	 * Stores the given array by reference and replaces any result from convertPicset.
	 */
	public void setPics(String[][] pics) {
		this.pics = pics;
	}

	/**
	 * Only stores the JSON text; call convertPicset afterwards to rebuild pics.
	 */
	public void setPicset(String picset) {
		this.picset = picset;
	}

	public void setPioneerurl(String pioneerurl) {
		this.pioneerurl = pioneerurl;
	}

	public void setPreviousid(String previousid) {
		this.previousid = previousid;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setRelnews(String relnews) {
		this.relnews = relnews;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	
}
