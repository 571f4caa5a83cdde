package com.fenvemex.szmetro.bean;

/**
 * 收件箱中的一条短信（SmsObserver 读出）
 */
public class SmsBean {

	int id;
	String address;
	String phone;
	String body;

	public void setId(int id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
