/*
 * Key constants and typed get/set pairs for the user profile and app flags, all stored through
 * PrefsStore, so PrefsStore.init must run first. Each key must be read with the type it was
 * written with, since SharedPreferences throws ClassCastException on a mismatch. Unset strings
 * read as empty, booleans as false and ints as 0, except where a getter passes another default.
 * resetDefaults writes profile keys back to those defaults and zeroes MetroAppState.memberPoints.
 */
package com.fenvemex.szmetro.store.database;

import com.fenvemex.szmetro.MetroAppState;

/**
 * SP 存储的类。帮助类
 * 
 */
public class UserPrefs {
	/**
	 * Written by setUsername and cleared by resetDefaults; this class has no getter for it.
	 */
	private static String KEY_USERNAME = "username";// 用户名

	private static String KEY_PASSWORD = "password";// 密码

	private static String KEY_PHONE = "phone";// 手机号

	/**
	 * Separate from KEY_PHONE: setMobile and setPhone write different entries, and resetDefaults
	 * clears only mobile.
	 */
	private static String KEY_MOBILE = "mobile";// 手机

	private static String KEY_EMAIL = "email";// 邮箱

	private static String KEY_REALNAME = "realname";// 真实姓名

	private static String KEY_USERSIGN = "usersign";// 个人签名

	/**
	 * Independent of KEY_GENDER: sex is stored as a String, gender as an int, and writing one
	 * leaves the other unchanged.
	 */
	private static String KEY_SEX = "sex";// 性别

	private static String KEY_FACEURL = "faceurl";// 头像URL

	private static String KEY_USERID_NEW = "userid_new";// 用户id

	/**
	 * Holds the String passed to setUseredit; empty when unset or after resetDefaults.
	 */
	private static String KEY_USEREDIT = "useredit";

	private static String KEY_DATE = "data_date";// 数据日期

	private static String KEY_CLEAN_CACHE_DIR = "clean_cache_dir";

	private static String KEY_SHORTCUT = "short_cut";// 是否有快捷方式

	/**
	 * An int kept apart from KEY_SIGN; getSign reads only KEY_SIGN, so setIssign values are not
	 * returned by it.
	 */
	private static String KEY_ISSIGN = "issign";// 是否签到

	private static String KEY_SIGN = "sign";

	/**
	 * Stored as a String rather than a boolean; resetDefaults writes an empty string back.
	 */
	private static String KEY_FIRST_TO_FIND = "first_to_find";// 是否第一次进入“发现”

	private static String KEY_FIRST_TO_VIDEO_GUIDE = "first_to_video_guide";// 是否第一次进入“视频导览”

	/**
	 * Stored as a String with an empty default; resetDefaults leaves it unchanged.
	 */
	private static String KEY_FIRST_GUIDE4 = "first_guide4";

	/**
	 * Written by setLoginDate only; resetDefaults keeps it.
	 */
	private static String KEY_LOGINDATE = "login_date";// 登录日期

	private static String KEY_HOBBY = "hobby";// 兴趣爱好

	private static String KEY_LEVEL = "level";

	private static String KEY_RYNAME = "ryname";

	private static String KEY_GENDER = "gender";// 用户性别

	private static String KEY_BIRTH = "birth";// 用户生日

	private static String KEY_DYNAMIC_GUIDE = "dynamic_guide";// 动态导览开关

	/**
	 * Although it ends in an underscore, get/setReadPublication use it as a complete key with
	 * nothing appended.
	 */
	private static String KEY_READ_PUBLICATION = "is_read_publication_";

	/**
	 * The String id is kept across resetDefaults.
	 */
	private static String KEY_READ_PUBLICATION_ID = "read_publication_id";

	private static String KEY_MESSAGE_TEXTSIZE = "message_textsize"; // 消息字体大小

	/**
	 * Its getter defaults to true, so it reads as on until false is committed.
	 */
	private static String KEY_AP_SWITCH_AUTO_STATUS = "ap_switch_auto_status";

	private static String KEY_READ_PUBLICATION_LEFT = "is_read_publication_left";

	private static String KEY_MENULOCK = "is_menu_lock";

	/**
	 * The device id survives resetDefaults, like the screen size keys below.
	 */
	private static String KEY_DEVICEID = "deviceID";

	/**
	 * Stored as a long, so it must be read with getRetryInterval and never with getInt.
	 */
	private static String KEY_RETRY_INTERVAL = "retryInterval";

	private static String KEY_SCREEN_STATUS_HEIGHT = "screen_status_height";
	
  private static String KEY_SEE_VIDEO = "see_video";
  private static String KEY_SEE_GAME = "see_game";
  private static String KEY_SCREEN_WIDTH = "screen_width";
  private static String KEY_SCREEN_HEIGHT = "screen_height";

	public static void setUsername(String username) {
		PrefsStore.putString2(KEY_USERNAME, username);
	}

	public static void setPassword(String password) {
		PrefsStore.putString2(KEY_PASSWORD, password);
	}

	public static String getPassword() {
		return PrefsStore.getString(KEY_PASSWORD, "");
	}

	public static void setPhone(String phone) {
		PrefsStore.putString2(KEY_PHONE, phone);
	}

	public static String getPhone() {
		return PrefsStore.getString(KEY_PHONE, "");
	}

	public static void setMobile(String mobile) {
		PrefsStore.putString2(KEY_MOBILE, mobile);
	}

	public static void setEmail(String email) {
		PrefsStore.putString2(KEY_EMAIL, email);
	}

	public static void setRealname(String realname) {
		PrefsStore.putString2(KEY_REALNAME, realname);
	}

	public static String getRealname() {
		return PrefsStore.getString(KEY_REALNAME, "");
	}

	public static void setUsersign(String usersign) {
		PrefsStore.putString2(KEY_USERSIGN, usersign);
	}

	public static void setSex(String sex) {
		PrefsStore.putString2(KEY_SEX, sex);
	}

	public static void setFaceurl(String faceurl) {
		PrefsStore.putString2(KEY_FACEURL, faceurl);
	}

	public static String getFaceurl() {
		return PrefsStore.getString(KEY_FACEURL, "");
	}

	public static void setUseridNew(String useridNew) {
		PrefsStore.putString2(KEY_USERID_NEW, useridNew);
	}

	public static String getUseridNew() {
		return PrefsStore.getString(KEY_USERID_NEW, "");
	}

	public static void setUseredit(String useredit) {
		PrefsStore.putString2(KEY_USEREDIT, useredit);
	}

	public static void setDataDate(String dataDate) {
		PrefsStore.putString2(KEY_DATE, dataDate);
	}

	public static String getDataDate() {
		return PrefsStore.getString(KEY_DATE, "");
	}

	public static void setCleanCacheDir(String cacheDir) {
		PrefsStore.putString2(KEY_CLEAN_CACHE_DIR, cacheDir);
	}

	public static String getCleanCacheDir() {
		return PrefsStore.getString(KEY_CLEAN_CACHE_DIR, "");
	}

	public static void setShortCut(boolean shortCut) {
		PrefsStore.putBoolean2(KEY_SHORTCUT, shortCut);
	}

	public static boolean getShortCut() {
		// Unlike the profile keys, this flag is not cleared by resetDefaults.
		return PrefsStore.getBoolean(KEY_SHORTCUT, false);// 默认是false
	}

	public static void setIssign(int issign) {
		PrefsStore.putInt2(KEY_ISSIGN, issign);
	}

	public static void setSign(int sign) {
		PrefsStore.putInt2(KEY_SIGN, sign);
	}

	public static int getSign() {
		return PrefsStore.getInt(KEY_SIGN, 0);// 默认是0
	}

	public static void setFirstToFind(String boo) {
		PrefsStore.putString2(KEY_FIRST_TO_FIND, boo);
	}

  public static boolean getReadPublication() {
    return PrefsStore.getBoolean(KEY_READ_PUBLICATION, false);
  }

  public static boolean getReadPublicationLeft() {
    return PrefsStore.getBoolean(KEY_READ_PUBLICATION_LEFT, false);
  }

	public static void setRetryInterval(long interval) {
		PrefsStore.putLong2(KEY_RETRY_INTERVAL, interval);
	}

	public static long getRetryInterval() {
		// Returns 0 until an interval has been written.
		return PrefsStore.getLong(KEY_RETRY_INTERVAL, 0);
	}

	public static String getHobby() {
		return PrefsStore.getString(KEY_HOBBY, "");
	}

	public static void setHobby(String hobby) {
		PrefsStore.putString2(KEY_HOBBY, hobby);
	}

	public static void setLoginDate(String date) {
		PrefsStore.putString2(KEY_LOGINDATE, date);
	}

	public static void setFirstToVideoGuide(boolean f) {
		PrefsStore.putBoolean2(KEY_FIRST_TO_VIDEO_GUIDE, f);
	}

	public static boolean getFirstToVideoGuide() {
		return PrefsStore.getBoolean(KEY_FIRST_TO_VIDEO_GUIDE, false);
	}

	public static void setFirstGuide4(String boo) {
		PrefsStore.putString2(KEY_FIRST_GUIDE4, boo);
	}

	public static String getFirstGuide4() {
		return PrefsStore.getString(KEY_FIRST_GUIDE4, "");
	}

  public static void setReadPublication(boolean flag){
    PrefsStore.putBoolean2(KEY_READ_PUBLICATION , flag) ;
  }
  public static void setReadPublicationLeft(boolean flag){
    PrefsStore.putBoolean2(KEY_READ_PUBLICATION_LEFT , flag) ;
  }
	public static void setReadPublicationId(String id) {
		PrefsStore.putString2(KEY_READ_PUBLICATION_ID, id);
	}

	public static void setGender(int gender) {
		PrefsStore.putInt2(KEY_GENDER, gender);
	}

	public static int getGender() {
		return PrefsStore.getInt(KEY_GENDER, 0);
	}

	public static void setBirth(String birth) {
		PrefsStore.putString2(KEY_BIRTH, birth);
	}

	public static String getBirth() {
		// An unset birth reads as "0", not as an empty string, and resetDefaults writes the same
		// "0".
		return PrefsStore.getString(KEY_BIRTH, "0");
	}

	public static void setLevel(String level) {
		PrefsStore.putString2(KEY_LEVEL, level);
	}

	public static void setRyname(String ryname) {
		PrefsStore.putString2(KEY_RYNAME, ryname);
	}

	public static String getDynamicGuide() {
		// Stored as a String, so any value passed to setDynamicGuide is kept as given.
		return PrefsStore.getString(KEY_DYNAMIC_GUIDE, "1");// 默认开启
	}

	public static void setDynamicGuide(String s) {
		PrefsStore.putString2(KEY_DYNAMIC_GUIDE, s);
	}

	public static void setMessageTextsize(int flag) {
		PrefsStore.putInt2(KEY_MESSAGE_TEXTSIZE, flag);
	}

	public static int getMessageTextsize() {
		// The 18 default matches the value resetDefaults writes, so a reset and a never-set size
		// read the same.
		return PrefsStore.getInt(KEY_MESSAGE_TEXTSIZE, 18);
	}

	public static void setApSwitchAutoStatus(boolean flag) {
		PrefsStore.putBoolean2(KEY_AP_SWITCH_AUTO_STATUS, flag);
	}

	public static boolean getApSwitchAutoStatus() {
		return PrefsStore.getBoolean(KEY_AP_SWITCH_AUTO_STATUS, true);
	}

	public static void setMenuLock(boolean islock) {
		PrefsStore.putBoolean2(KEY_MENULOCK, islock);
	}

	public static boolean getMenuLock() {
		return PrefsStore.getBoolean(KEY_MENULOCK, true);// 默认启动锁定
	}

	public static void setDeviceId(String deviceID) {
		PrefsStore.putString2(KEY_DEVICEID, deviceID);
	}

	public static String getDeviceId() {
		return PrefsStore.getString(KEY_DEVICEID, "");
	}

	public static void setScreenHeight(int screenheight) {
		PrefsStore.putInt2(KEY_SCREEN_HEIGHT, screenheight);
	}

	public static int getScreenHeight() {
		// 000 is an octal literal equal to 0, so an unset height reads as 0; the same holds for
		// width below.
		return PrefsStore.getInt(KEY_SCREEN_HEIGHT, 000);
	}

	public static void setScreenWidth(int screenwidth) {
		PrefsStore.putInt2(KEY_SCREEN_WIDTH, screenwidth);
	}

	public static int getScreenWidth() {
		return PrefsStore.getInt(KEY_SCREEN_WIDTH, 000);
	}

  public static void setScreenStatusHeight(int screenhight) {
    PrefsStore.putInt2(KEY_SCREEN_STATUS_HEIGHT, screenhight);
  }

	public static int getScreenStatusHeight() {
		// Reads 0 until setScreenStatusHeight has stored a value.
		return PrefsStore.getInt(KEY_SCREEN_STATUS_HEIGHT, 0);
	}
	
  public static void setSeeVideo(boolean see) {
    PrefsStore.putBoolean2(KEY_SEE_VIDEO, see);
  }

  public static boolean getSeeVideo() {
    return PrefsStore.getBoolean(KEY_SEE_VIDEO, false);
  }


  /**
   * 清空用户偏好设置
   */
	public static void resetDefaults() {
		// Each setter commits on its own, so this reset makes 23 separate writes. Phone, ryname,
		// login date, device id, screen sizes, guide, publication, shortcut, AP switch, menu lock
		// and retry interval keys are left unchanged.
		UserPrefs.setEmail("");
		UserPrefs.setFaceurl("");
		UserPrefs.setMobile("");
		UserPrefs.setPassword("");
		UserPrefs.setRealname("");
		UserPrefs.setSex("");
		UserPrefs.setUseredit("");
		UserPrefs.setUseridNew("");
		UserPrefs.setUsername("");
		UserPrefs.setUsersign("");
		UserPrefs.setDataDate("");
		UserPrefs.setCleanCacheDir("");
		UserPrefs.setFaceurl("");
		UserPrefs.setMessageTextsize(18);
		UserPrefs.setSeeVideo(false);
		UserPrefs.setSeeGame(false);
		UserPrefs.setGender(0);
		UserPrefs.setBirth("0");
		UserPrefs.setSign(0);
		UserPrefs.setLevel("");
		UserPrefs.setHobby("");
		UserPrefs.setIssign(0);
    UserPrefs.setFirstToFind("");
		// Clears the in-memory points count together with the stored profile, so both read as zero
		// afterwards.
		MetroAppState.memberPoints = 0;
	}

	public static void setSeeGame(boolean see) {
		PrefsStore.putBoolean2(KEY_SEE_GAME, see);
	}

	public static boolean getSeeGame() {
		// Defaults to false, the same value resetDefaults writes through setSeeGame.
		return PrefsStore.getBoolean(KEY_SEE_GAME, false);
	}
}
