/*
 * Maps one access-point record to the SQLite table wifi_ap_table, keyed by column _id, holding an
 * SSID, a MAC address string, an int IP address and an int location.
 */
package com.fenvemex.szmetro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wifi_ap_table")
public class WifiAPBean {
	@Id(column = "_id")
	private int id;
	
	private String ssid;
	
	private String macAddr;
	
	private int ipAddr;
	
	private int location;
	
	/**
	 * Leaves every field at its default, 0 or null.
	 */
	public WifiAPBean() {
		
	}
	
	public WifiAPBean(String ssid, String macAddr, int ipAddr, int location) {
		this.ssid = ssid;
		this.macAddr = macAddr;
		this.ipAddr = ipAddr;
		this.location = location;
	}
	
	public int getId() {
		return id;
	}
	
	public int getIpAddr() {
		return ipAddr;
	}
	
	public int getLocation() {
		return location;
	}
	
	public String getMacAddr() {
		return macAddr;
	}
	
	/**
	 * Accessors for ssid are named getSSID and setSSID, so JavaBeans introspection sees the
	 * property as SSID.
	 */
	public String getSSID() {
		return ssid;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIpAddr(int ipAddr) {
		this.ipAddr = ipAddr;
	}
	
	public void setLocation(int location) {
		this.location = location;
	}
	
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	
	public void setSSID(String ssid) {
		this.ssid = ssid;
	}
}
