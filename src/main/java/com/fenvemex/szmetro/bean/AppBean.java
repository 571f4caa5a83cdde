/*
 * Describes one application entry. The annotated fields are columns of the afinal table app_table,
 * while the drawable icon, read flag, state and percent fields carry no @Property and are only
 * kept on the object. It implements Serializable, and the transient icon is left out of Java
 * serialization. Apart from setState, which logs each new value, every accessor just reads or
 * writes its field.
 */
package com.fenvemex.szmetro.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

import com.fenvemex.szmetro.log.Logger;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "app_table")
public class AppBean implements Serializable {

	// id 为数据库索引值
	@Id(column = "_id")
	private int id;
	// 软件id
	@Property(column = "appid")
	private int appId;
	// 软件包名
	@Property(column = "appbag")
	private String appBag;
	// 软件名称
	@Property(column = "appname")
	private String appName;
	/**
	 * Version and size are kept as Strings, so they are stored and returned exactly as the setters
	 * received them.
	 */
	@Property(column = "appver")
	private String appVer;
	@Property(column = "appsize")
	private String appSize;
	// 软件排序id
	@Property(column = "sortId")
	private int sortId;
	@Property(column = "apppic")
	private String appPic;
	@Property(column = "appinfo")
	private String appInfo;
	@Property(column = "appfile")
	private String appFile;
	@Property(column = "apptoptype")
	private int apptoptype;
	@Property(column = "apptype")
	private int apptype;
	@Property(column = "findtype")
	private int findtype;
	@Property(column = "isapp")
	private int isApp;
	@Property(column = "pictype")
	private int pictype;
	@Property(column = "typeid")
	private int typeid;
	@Property(column = "cpage")
	private int cpage;
	@Property(column = "morder")
	private int morder;
	@Property(column = "fset")
	private int fset;
	@Property(column = "applanguage")
	private String applanguage;
	@Property(column = "apptext")
	private String apptext;
	@Property(column = "appinfocate")
	private String appinfocate;
	@Property(column = "appscore")
	private int appscore;
	@Property(column = "appheat")
	private int appheat;
	@Property(column = "appt")
	private int appt;

	/**
	 * Marked transient so Java serialization skips the Drawable; after deserialization this field
	 * is null until setAppDrawable is called again.
	 */
	private transient Drawable appDrawable;
	private boolean isRead;
	/**
	 * Starts at 0 and changes only through setState.
	 */
	private int state = 0;
	private int percent;

	public AppBean() {

	}

	/**
	 * Fills only the package name, display name and icon; every other field keeps its Java
	 * default, 0 for ints and null for Strings, so state stays 0.
	 */
	public AppBean(String appBag, String appName, Drawable appDrawable) {
		super();
		this.appBag = appBag;
		this.appName = appName;
		this.appDrawable = appDrawable;
	}

	public String getAppBag() {
		return appBag;
	}

	public Drawable getAppDrawable() {
		return appDrawable;
	}

	public String getAppFile() {
		return appFile;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPic() {
		return appPic;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getAppVer() {
		return appVer;
	}

	public int getAppheat() {
		return appheat;
	}

	public String getAppinfocate() {
		return appinfocate;
	}

	public String getApplanguage() {
		return applanguage;
	}

	public int getAppscore() {
		return appscore;
	}

	public int getAppt() {
		return appt;
	}

	public String getApptext() {
		return apptext;
	}

	public int getApptoptype() {
		return apptoptype;
	}

	public int getApptype() {
		return apptype;
	}

	public int getCpage() {
		return cpage;
	}

	public int getFindtype() {
		return findtype;
	}

	public int getFset() {
		return fset;
	}

	/**
	 * id holds the database key from column _id, separate from appId, which is the column appid.
	 */
	public int getId() {
		return id;
	}

	public int getIsApp() {
		return isApp;
	}

	public int getMorder() {
		return morder;
	}

	public int getPercent() {
		return percent;
	}

	public int getPictype() {
		return pictype;
	}

	public int getSortId() {
		return sortId;
	}

	public int getState() {
		return state;
	}

	public int getTypeid() {
		return typeid;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setAppBag(String appBag) {
		this.appBag = appBag;
	}

	public void setAppDrawable(Drawable appDrawable) {
		this.appDrawable = appDrawable;
	}

	public void setAppFile(String appFile) {
		this.appFile = appFile;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setAppheat(int appheat) {
		this.appheat = appheat;
	}

	public void setAppinfocate(String appinfocate) {
		this.appinfocate = appinfocate;
	}

	public void setApplanguage(String applanguage) {
		this.applanguage = applanguage;
	}

	public void setAppscore(int appscore) {
		this.appscore = appscore;
	}

	public void setAppt(int appt) {
		this.appt = appt;
	}

	public void setApptext(String apptext) {
		this.apptext = apptext;
	}

	public void setApptoptype(int apptoptype) {
		this.apptoptype = apptoptype;
	}

	public void setApptype(int apptype) {
		this.apptype = apptype;
	}

	public void setCpage(int cpage) {
		this.cpage = cpage;
	}

	public void setFindtype(int findtype) {
		this.findtype = findtype;
	}

	public void setFset(int fset) {
		this.fset = fset;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * isApp is an int column, not a boolean, so it is read and written as a plain number.
	 */
	public void setIsApp(int isApp) {
		this.isApp = isApp;
	}

	public void setMorder(int morder) {
		this.morder = morder;
	}

	/**
	 * percent is kept only on the object, like state, and is returned as set, with no range check.
	 */
	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setPictype(int pictype) {
		this.pictype = pictype;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	/**
	 * Writes the new value to the debug log before storing it, so every state change, including
	 * one to the same value, leaves a log line.
	 */
	public void setState(int state) {
		Logger.debug("package state =" + state);
		this.state = state;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
}
