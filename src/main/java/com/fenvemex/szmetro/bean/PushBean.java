/*
 * Holds five strings, act, mtitle, mtext, mk1 and mk2, set and read through plain accessors; it
 * declares no constructor, so the fields stay null until set.
 */
package com.fenvemex.szmetro.bean;

/**
 * 映射 解析Push 消息实体
 */
public class PushBean {
	private String act;
	private String mtitle;
	private String mtext;
	private String mk1;
	private String mk2;
	public String getAct() {
		return act;
	}
	public String getMk1() {
		return mk1;
	}
	public String getMk2() {
		return mk2;
	}
	public String getMtext() {
		return mtext;
	}
	public String getMtitle() {
		return mtitle;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public void setMk1(String mk1) {
		this.mk1 = mk1;
	}
	public void setMk2(String mk2) {
		this.mk2 = mk2;
	}
	public void setMtext(String mtext) {
		this.mtext = mtext;
	}
	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}
}
