/*
 * Holds one device's identity and app credentials: the constructor stores the given key, secret
 * and device id and fills OS version, IMEI, MAC address and serial through DeviceUtils. isValid
 * looks only at the device id. equals and hashCode compare all seven string fields, and two nulls
 * count as equal, so instances can work as map keys or be deduplicated.
 */
package com.c.a.d;

import android.content.Context;
import android.util.Log;

import com.c.a.a.DeviceUtils;

public  class DeviceInfo {
	private String serial;
	private String macAddress;
	private String deviceId;

	/**
	 * The four DeviceUtils lookups run once here and no shown code reassigns the fields; the
	 * context is stored but plays no part in equality.
	 */
	public DeviceInfo(String appKey, String appSecret, String deviceId, Context context) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.deviceId = deviceId;
		this.context = context;
		this.osVersion = DeviceUtils.getOsVersion();
		this.imei = DeviceUtils.getImei(context);
		this.macAddress = DeviceUtils.getMacAddress(context);
		this.serial = DeviceUtils.getSerial(context);
	}


	private  Context context;

	private String appKey;
	private String appSecret;
	private String osVersion;
	private String imei;
	public boolean isValid(){

		// The null test must come first, or contains would throw; for example "ab-12" and ""
		// return false, "ab12" returns true, and a rejected id is logged under tag test.
		if(this.getDeviceId() == null || this.getDeviceId().contains("-") || this.getDeviceId().equals("")){
			Log.d("test", String.valueOf(this.getDeviceId()));
			return false;
		}
		return true;
	}

	public String getOsVersion(){
		return osVersion;
	}
	public String getImei(){
		return imei;
	}
	public String getSerial(){
		return serial;
	}
	public String getMacAddress(){
		return macAddress;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceInfo other = (DeviceInfo) obj;
		// Each field pair matches when both are null or when equals holds; one null and one
		// non-null makes the objects unequal.
		if (deviceId == null) {
			if (other.deviceId != null)
				return false;
		} else if (!deviceId.equals(other.deviceId))
			return false;
		if (imei == null) {
			if (other.imei != null)
				return false;
		} else if (!imei.equals(other.imei))
			return false;
		if (macAddress == null) {
			if (other.macAddress != null)
				return false;
		} else if (!macAddress.equals(other.macAddress))
			return false;
		if(appKey == null){
			if(other.appKey != null)
				return false;
		}else if(!appKey.equals(other.appKey))
			return false;
		if(appSecret == null){
			if(other.appSecret != null)
				return false;
		}else if(!appSecret.equals(other.appSecret))
			return false;
		if(osVersion == null){
			if(other.osVersion != null)
				return false;
		}else if(!osVersion.equals(other.osVersion))
			return false;
		if(serial == null){
			if(other.serial != null)
				return false;
		}else if(!serial.equals(other.serial))
			return false;
		return true;
	}

	public String getAppKey(){
		return appKey;
	}
	public String getAppSecret(){
		return appSecret;
	}
	public String getDeviceId(){
		return deviceId;
	}

	/**
	 * Mixes the same seven fields as equals, in order, with multiplier 31 and 0 for null, so equal
	 * objects always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((deviceId == null) ? 0 : deviceId.hashCode());
		result = prime * result + ((imei == null) ? 0 : imei.hashCode());
		result = prime * result
				+ ((macAddress == null) ? 0 : macAddress.hashCode());
		result = prime * result
				+ ((appKey == null) ? 0 : appKey.hashCode());
		result = prime * result
				+ ((appSecret == null) ? 0 : appSecret.hashCode());
		result = prime * result
				+ ((osVersion == null) ? 0 : osVersion.hashCode());
		result = prime * result
				+ ((serial == null) ? 0 : serial.hashCode());
		return result;
	}
}
