/*
 * Holds one link entry of seven strings: sitenavigationid, websitename, website, cateid,
 * listorder, addtime and picurl. They are filled by the seven-argument constructor or by setters
 * after the empty one. Every value, including listorder and addtime, is kept as text with no
 * parsing or checks.
 */
package com.fenvemex.szmetro.bean;

public class NavigationUrlListBean { 
	private String sitenavigationid;
	private String websitename;
	private String website;
	private String cateid;
	private String listorder;
	private String addtime;
	private String picurl;
	/**
	 * Leaves all seven fields null until the setters run.
	 */
	public NavigationUrlListBean(){
		
	}
	/**
	 * Arguments must follow the field order; all are String, so a swap still compiles.
	 */
	public NavigationUrlListBean(String sitenavigationid, String websitename,
			String website, String cateid, String listorder, String addtime,
			String picurl) {
		super();
		this.sitenavigationid = sitenavigationid;
		this.websitename = websitename;
		this.website = website;
		this.cateid = cateid;
		this.listorder = listorder;
		this.addtime = addtime;
		this.picurl = picurl;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getCateid() {
		return cateid;
	}
	public String getListorder() {
		return listorder;
	}
	public String getPicurl() {
		return picurl;
	}
	public String getSitenavigationid() {
		return sitenavigationid;
	}
	public String getWebsite() {
		return website;
	}
	public String getWebsitename() {
		return websitename;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setSitenavigationid(String sitenavigationid) {
		this.sitenavigationid = sitenavigationid;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}
	
}
