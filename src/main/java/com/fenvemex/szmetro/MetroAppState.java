/*
 * Keeps process-wide app state in static fields: app lists, update and user info, station reminder
 * data, screen sizes, network details and tokens. Tokens and the login, service and force-update
 * flags are private and read or written only inside blocks synchronized on TAG. The other public
 * fields are read and written directly, with no lock. Helpers ask WifiManager for signal strength
 * and MAC address, match SSIDs against a keyword, and record the numeric neighbours of a station
 * id.
 */
package com.fenvemex.szmetro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.bean.UpdateInfoBean;
import com.fenvemex.szmetro.bean.UserInfoBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MetroAppState {
	private static final String TAG = MetroAppState.class.getName();

	public static HashMap<String, AppBean> appsByPackage= new HashMap<String, AppBean>();
	public static volatile ArrayList<AppBean>installedApps = new ArrayList<AppBean>();
	public static volatile ArrayList<AppBean>recommendedApps = new ArrayList<AppBean>();
	public static UpdateInfoBean updateInfo = null;
	public static UserInfoBean userInfo = null;
	public static int toastYOffset = 0;
	public static StationBean remindedStation = null;
	public static ArrayList<String> adjacentStations;
	/**
	 * isMyWifi matches this as a case-insensitive substring of the SSID.
	 */
	public static String wifiKeyword = "mywifi";
	public static String wifiName = "";

	/**
	 * Never null, because setDeviceToken stores an empty string for null input.
	 */
	private static String deviceToken = "";
	/**
	 * Null only until setUserToken is first called, since that setter maps null to an empty
	 * string.
	 */
	private static String userToken = null;
	private static boolean serviceEnabled = true;
	public static int userLocation = 0;
	public static String currentBssid = null;
	public static int currentIp = 0;

	public static int networkType = -1;
	public static String sessionKey = null;
	public static int newMemberFlag = 0;
	public static int memberDayTime = 0;

	public static int memberPoints = 0;
	public static boolean debug = false;

	public static boolean hasUpdate = false;
	public static int statusBarHeight = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean gridDragMode = false;
	public static int unreadCount = 0;
	public static boolean autoUpload = true;
	/**
	 * Filled by getMacAddress from the first lookup that returns non-null.
	 */
	private static String macAddress=null;
	public static String currentStationId = "";
	public static String currentStationName = "";
	public static boolean stationAlertOn = false;
	public static String remindedStationId = null;
	public static String remindedStationId2 = null;
	public static String remindedStationName = "";
	private static boolean loggedIn = false;
	private static boolean forceUpdate = false;
	public static int[] iconResIds = {
		R.drawable.recommended_item_icon,
		R.drawable.recommended_item_icon2,
		R.drawable.recommended_item_icon3,
		R.drawable.recommended_item_icon4

	};
	public static int appFindType = 101;

	/**
	 * Returns 0 when there is no WifiManager or no connection info, otherwise the current
	 * connection's RSSI.
	 */
	public static int getWifiRssi(Context ctx) {
		WifiManager wm = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo info = wm.getConnectionInfo();
			return info == null ? 0 : info.getRssi();
		}
		return 0;
	}
	public static void setServiceEnabled(boolean v) {
		synchronized (TAG) {
			serviceEnabled = v;
		}
	}

	public static boolean isServiceEnabled() {
		synchronized (TAG) {
			return serviceEnabled;
		}
	}
	public static boolean isMyWifi(String ssid) {
		Logger.debugWithTag(TAG, "[isMyWifi] before switch. ssid:" + ssid);
		// Both sides are lowercased, so "Metro_MyWiFi_5G" matches "mywifi"; a null ssid returns
		// false.
		if (ssid != null && ssid.toLowerCase().contains(wifiKeyword.toLowerCase())) {
			Logger.debugWithTag(TAG, "[isMyWifi] return true1");
			return true;
		} else {
			Logger.debugWithTag(TAG, "[isMyWifi] return false1");
			return false;
		}
	}
	public static String getDeviceToken() {
		synchronized (TAG) {
			return deviceToken;
		}
	}
	public static String getMacAddress(Context ctx)
	{
		// Lookups repeat on each call until one yields an address; after that the cached value
		// returns without using ctx.
		if (macAddress==null){
			WifiManager wm = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo info = wm.getConnectionInfo();
				macAddress= info == null ? null : info.getMacAddress();
			}
		}
		return macAddress;
	}
	public static void addAdjacentStations(String stationId){
		// Created on first use.
		if (adjacentStations==null){
			adjacentStations=new ArrayList<String>();
		}
		if (!TextUtil.isBlank(stationId)) {

			// The id must parse as an int or parseInt throws NumberFormatException; "105" appends
			// "106" then "104", and "0105" also gives "106", dropping the zero. Nothing here
			// clears the list, so each call appends again.
			String next=String.valueOf(Integer.parseInt(stationId)+1);
			String prev=String.valueOf(Integer.parseInt(stationId)-1);
			adjacentStations.add(next);
			adjacentStations.add(prev);
		}
	}
	public static void setForceUpdate(boolean v) {
		synchronized (TAG) {
			forceUpdate = v;
		}
	}
	public static String getUserToken() {
		synchronized (TAG) {
			return userToken;
		}
	}
	public static void setDeviceToken(String v) {
		synchronized (TAG) {
			// Null becomes an empty string; any other value is stored as a new String copy.
			deviceToken = null;
			if (v == null) {
				deviceToken = "";
			} else {
				deviceToken = new String(v);
			}
		}
	}
	public static void setLoggedIn(boolean v) {
		synchronized (TAG) {
			loggedIn = v;
		}
	}
	/**
	 * Same null-to-empty rule as setDeviceToken.
	 */
	public static void setUserToken(String v) {
		synchronized (TAG) {
			userToken = null;
			if (v == null) {
				userToken = "";
			} else {
				userToken = new String(v);
			}
		}
	}
	public static boolean isForceUpdate() {
		synchronized (TAG) {
			return forceUpdate;
		}
	}
	public static boolean isLoggedIn() {
		synchronized (TAG) {
			return loggedIn;
		}
	}

}
