/*
 * Stores one row of the afinal table read_app_table, linking its own key id to an application id
 * in column app_id; the accessors only read and write these two package-private fields.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "read_app_table")
public class AppReadBean {

	// id 为数据库索引值
	@Id(column = "_id")
	int id;
	// 软件id
	@Property(column = "app_id")
	int appId;

	public int getAppId() {
		return appId;
	}

	public int getId() {
		return id;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setId(int id) {
		this.id = id;
	}

}
