/*
 * Holds a saved news item as a row of the afinal table cachemessage_table and converts between it
 * and MessageBean. convertCollect copies a MessageBean into a new instance, substituting "1" for a
 * null media type. convertMessage copies a saved instance back into a MessageBean. The
 * two-dimensional pics array has no column; picset is stored instead. When pics is still null,
 * getPics rebuilds it from picset through MessageBean.convertPicset and caches the result.
 */
package com.fenvemex.szmetro.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "cachemessage_table")
public class CollectMessageBean implements Serializable {

	@Id(column = "_id")
	int id;

	@Property(column = "informationid")
	private int informationid;

	@Property(column = "informationdesc")
	private String informationdesc;

	@Property(column = "informationdetail")
	private String informationdetail;

	@Property(column = "informationthumb")
	private String informationthumb;

	@Property(column = "informationtitle")
	private String informationtitle;

	@Property(column = "collecttime")
	private String collecttime;

	@Property(column = "firenum")
	private int firenum;

	@Property(column = "mediatype")
	private String mediatype;

	@Property(column = "sortid")
	private int sortid;

	@Property(column = "morder")
	private int morder;
	/**
	 * 是否已经收藏的标识
	 */
	@Property(column = "issave", defaultValue = "false")
	private int isSave;

	@Property(column = "previousid")
	private String previousid;

	@Property(column = "nextid")
	private String nextid;

	@Property(column = "source")
	private String source;

	@Property(column = "content")
	private String content;

	@Property(column = "pioneerurl")
	private String pioneerurl;

	@Property(column = "clicknum")
	private int clicknum;

	private String[][] pics;

	/** The picture set as the news list gave it; pics is rebuilt from it after a load. */
	@Property(column = "picset")
	private String picset;

	@Property(column = "typeid")
	private int typeid;

	@Property(column = "addtime")
	private String addtime;

	/**
	 * 把新闻信息转换成收藏信息
	 */
	public static CollectMessageBean convertCollect(MessageBean messageBean) {
		// Fields not copied here, such as id, typeid, morder, isSave, previousid and nextid, keep
		// their Java defaults in the returned bean.
		CollectMessageBean collectMessageBean = new CollectMessageBean();
		collectMessageBean.setInformationid(messageBean.getInformationid());
		collectMessageBean.setInformationdesc(messageBean
				.getInformationdesc());
		collectMessageBean.setInformationdetail(messageBean
				.getInformationdetail());
		collectMessageBean.setInformationthumb(messageBean
				.getInformationthumb());
		collectMessageBean.setInformationtitle(messageBean
				.getInformationtitle());
		// collecttime comes from the MessageBean as it is; this method does not stamp the current
		// time.
		collectMessageBean.setCollecttime(messageBean.getCollecttime());
		messageBean.getFirenum();
		String mediaType = messageBean.getMediatype();
		/**
		 * mediaType会有空值,默认设定为 "1"
		 */
		if (mediaType == null) {
			mediaType = "1";
		}
		collectMessageBean.setMediatype(mediaType);
		collectMessageBean.setSortid(messageBean.getSortid());
		collectMessageBean.setSource(messageBean.getSource());
		collectMessageBean.setContent(messageBean.getContent());
		collectMessageBean.setPioneerurl(messageBean.getPioneerurl());
		collectMessageBean.setFirenum(messageBean.getFirenum());
		collectMessageBean.setClicknum(messageBean.getClicknum());
		collectMessageBean.setPics(messageBean.getPics());
		// This class has no setter for picset, so the field is assigned directly; keeping picset
		// lets getPics rebuild pics later.
		collectMessageBean.picset = messageBean.getPicset();
		collectMessageBean.setAddtime(messageBean.getAddtime());
		return collectMessageBean;
	}

	/**
	 * 将收藏的bean 转换成新闻信息的bean
	 */
	public static MessageBean convertMessage(CollectMessageBean c) {
		// Copies the listed fields back. pics, picset, typeid, morder, isSave, previousid, nextid
		// and id are not set on the returned MessageBean. mediatype is passed on as stored;
		// convertCollect has already replaced it with "1" when it was null.
		MessageBean m = new MessageBean();
		m.setInformationid(c.getInformationid());
		m.setInformationdesc(c.getInformationdesc());
		m.setInformationdetail(c.getInformationdetail());
		m.setInformationthumb(c.getInformationthumb());
		m.setInformationtitle(c.getInformationtitle());
		m.setCollecttime(c.getCollecttime());
		m.setMediatype(c.getMediatype());
		m.setSortid(c.getSortid());
		m.setSource(c.getSource());
		m.setContent(c.getContent());
		m.setPioneerurl(c.getPioneerurl());
		m.setFirenum(c.getFirenum());
		m.setClicknum(c.getClicknum());
		m.setAddtime(c.getAddtime());
		return m;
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

	/**
	 * Neither conversion method copies isSave, so the value comes only from setIsSave or the
	 * stored row.
	 */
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
	 * Parses only when pics is null and picset is not: a temporary MessageBean receives picset,
	 * convertPicset fills its pics, and the result is cached here. If both fields are null the
	 * method returns null; if the parse leaves pics null, the next call parses again.
	 */
	public String[][] getPics() {
		if (pics == null && picset != null) {
			MessageBean m = new MessageBean();
			m.setPicset(picset);
			m.convertPicset();
			pics = m.getPics();
		}
		return pics;
	}

	public String getPioneerurl() {
		return pioneerurl;
	}

	public String getPreviousid() {
		return previousid;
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
	 * Setting a non-null array stops getPics from parsing picset; setting null while picset is
	 * non-null makes the next getPics call rebuild it.
	 */
	public void setPics(String[][] pics) {
		this.pics = pics;
	}

	public void setPioneerurl(String pioneerurl) {
		this.pioneerurl = pioneerurl;
	}

	public void setPreviousid(String previousid) {
		this.previousid = previousid;
	}

	/**
	 * sortid is copied by both conversion methods, unlike morder and typeid.
	 */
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
