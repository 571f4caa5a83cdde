package com.fenvemex.szmetro.util;

/**
 * 内置浏览器的设置，BrowserWebView 读取
 */
public class AppSettings {
	/** 0 不接受cookie，其它接受 */
	public static int acceptCookies = 1;
	/** 0 保存表单数据 */
	public static int formDataSetting = 0;
	public static boolean javaScriptEnabled = true;
	public static boolean loadImages = true;
	public static boolean pluginsEnabled = false;
	/** 0 FAR, 1 MEDIUM, 其它 CLOSE */
	public static int zoomLevel = 1;
}
