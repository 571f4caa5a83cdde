/*
 * Records one advertisement event as a row of the afinal table advertise_statistics_table: which
 * ad (adid), an int operation code (optype) and a long time value, keyed by id in column _id. The
 * class only stores and returns these values.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 广告点击和展示的统计
 * 
 */
@Table(name = "advertise_statistics_table")
public class AdvertiseStatisticsBean {

	@Id(column = "_id")
	int id;

	@Property(column = "optype")
	private int optype;

	@Property(column = "adid")
	private String adid;

	/**
	 * Held as a long, unlike the String time fields of the other beans in this package.
	 */
	@Property(column = "time")
	private long time;

	public String getAdid() {
		return adid;
	}

	public int getId() {
		return id;
	}

	public int getOptype() {
		return optype;
	}

	public long getTime() {
		return time;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
