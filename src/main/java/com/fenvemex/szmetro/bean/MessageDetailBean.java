package com.fenvemex.szmetro.bean;

/**
 * One display row of a message detail. ctype picks the kind of row; value, value1 and value2 hold
 * what that kind needs (text, picture src and caption, media url and cover, related id and title).
 */
public class MessageDetailBean {

	private int ctype;
	private String value;
	private String value1;
	private String value2;

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
