/*
 * Maps one row of publication_table through afinal annotations: an _id key plus the pid, title,
 * modtime, pic, type, clicknum, date, source, mpica and newslist columns. Only id, pid and type
 * are ints. clicknum is kept as text here, unlike the int clicknum of MessageBean, so callers that
 * compare or add it must parse it first. The accessors store and return values without conversion.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 投稿发布,发布列表
 * 
 */
@Table(name="publication_table")
public class PublicationBean {
	/**
	 * Primary key column _id; package-private, while the other fields are private.
	 */
	@Id(column = "_id")
	int id;
	@Property(column = "pid")
	private int pid;
	@Property(column = "title")
	private String title;
	@Property(column = "modtime")
	private String modtime;
	@Property(column = "pic")
	private String pic;
	@Property(column = "type")
	private int type;
	/**
	 * Because this is a String, ordering by it is lexical; for example "10" sorts before "9".
	 */
	@Property(column = "clicknum")
	private String clicknum;
	@Property(column = "date")
	private String date;
	@Property(column = "source")
	private String source;
	@Property(column = "mpica")
	private String mpica;
	@Property(column = "newslist")
	private String newslist;

	public String getClicknum() {
		return clicknum;
	}

	public String getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getModtime() {
		return modtime;
	}

	public String getMpica() {
		return mpica;
	}

	public String getNewslist() {
		return newslist;
	}

	public String getPic() {
		return pic;
	}

	public int getPid() {
		return pid;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModtime(String modtime) {
		this.modtime = modtime;
	}

	public void setMpica(String mpica) {
		this.mpica = mpica;
	}

	public void setNewslist(String newslist) {
		this.newslist = newslist;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
