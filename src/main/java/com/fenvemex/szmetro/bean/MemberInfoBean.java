/*
 * Carries name, faceUrl, jifen and dayTime, all set by the only constructor, so every instance
 * starts with all four given; the setters can change each one later, with no checks on the values.
 */
package com.fenvemex.szmetro.bean;

public class MemberInfoBean {
	private String name;
	private String faceUrl;
	private int jifen;
	private int dayTime;

	public MemberInfoBean(String name, String faceUrl, int jifen, int dayTime) {
		super();
		this.name = name;
		this.faceUrl = faceUrl;
		this.jifen = jifen;
		this.dayTime = dayTime;
	}

	public int getDayTime() {
		return dayTime;
	}


	public String getFaceUrl() {
		return faceUrl;
	}

	public int getJifen() {
		return jifen;
	}

	public String getName() {
		return name;
	}

	public void setDayTime(int dayTime) {
		this.dayTime = dayTime;
	}


	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public void setName(String name) {
		this.name = name;
	}
}
