package com.fenvemex.szmetro.util;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * 手机与基站信息。A value the phone withholds (no SIM, no permission) comes back as "" (the cell
 * id as -1), so callers can use the result without a null check.
 */
public class CellInfo {

	private static TelephonyManager getManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	/** 基站编号 */
	public static int getCellId(Context context) {
		try {
			CellLocation location = getManager(context).getCellLocation();
			if (location instanceof GsmCellLocation) {
				return ((GsmCellLocation) location).getCid();
			}
		} catch (SecurityException e) {
		}
		return -1;
	}

	/** 设备IMEI */
	public static String getDeviceId(Context context) {
		try {
			return text(getManager(context).getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 手机号码 */
	public static String getPhoneNumber(Context context) {
		try {
			return text(getManager(context).getLine1Number());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 运营商编号，如 46000 */
	public static String getSimOperator(Context context) {
		return text(getManager(context).getSimOperator());
	}

	/** 网络类型，TelephonyManager.NETWORK_TYPE_* 的数值 */
	public static String getNetworkType(Context context) {
		try {
			return String.valueOf(getManager(context).getNetworkType());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** 设备名称 */
	public static String getPhoneName() {
		return Build.MANUFACTURER;
	}

	/** 设备型号 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}
}
