/*
 * Maps one row of publication_message_table through afinal annotations: an _id key plus source,
 * title, menuname, menuid, picurl, nid, clicknum and isread. isread is an int column rather than a
 * boolean, so callers set and test numbers, and nothing here limits it to 0 or 1. Values pass
 * through the accessors unchanged.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="publication_message_table")
public class PublicationMessageBean {
	

	/**
	 * Primary key column _id; the int stays 0 until it is assigned.
	 */
	@Id(column = "_id")
	int id;
	@Property(column = "source")
	private String source;
	@Property(column = "title")
	private String title;
	@Property(column = "menuname")
	private String menuname;
	@Property(column = "menuid")
	private int menuid;
	@Property(column = "picurl")
	private String picurl;
	@Property(column = "nid")
	private int nid;
	/**
	 * Held as an int here, whereas PublicationBean keeps its clicknum column as a String.
	 */
	@Property(column = "clicknum")
	private int clicknum;
	@Property(column = "isread")
	private int isread;
	
	
	public int getClicknum() {
		return clicknum;
	}


	public int getId() {
		return id;
	}


	public int getIsread() {
		return isread;
	}


	public int getMenuid() {
		return menuid;
	}


	public String getMenuname() {
		return menuname;
	}


	public int getNid() {
		return nid;
	}


	public String getPicurl() {
		return picurl;
	}


	public String getSource() {
		return source;
	}


	public String getTitle() {
		return title;
	}


	public void setClicknum(int clicknum) {
		this.clicknum = clicknum;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setIsread(int isread) {
		this.isread = isread;
	}


	public void setMenuid(int menuid) {
		this.menuid = menuid;
	}


	public void setMenuname(String menuname) {
		this.menuname = menuname;
	}


	public void setNid(int nid) {
		this.nid = nid;
	}


	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}


	public void setSource(String source) {
		this.source = source;
	}


	public void setTitle(String title) {
		this.title = title;
	}
}
