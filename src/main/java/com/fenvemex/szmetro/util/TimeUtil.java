/*
 * Date and time helpers: whole days since a date, formatted today and now strings, watch-time,
 * time-ago and duration text, and a double-click guard. Every call builds its own SimpleDateFormat
 * in the default time zone. The only shared state is the static lastClickTime used by
 * isRapidClick.
 */
package com.fenvemex.szmetro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	// 快速点击
	private static long lastClickTime;

	/**
	 * Parses startTime as local midnight and truncates the elapsed milliseconds to whole days: a
	 * start date of yesterday gives 1 at any hour today.
	 */
	public static int getDaysSince(String startTime) throws ParseException {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

		// 实例化一个日历类
		Calendar c = Calendar.getInstance();

		// 设置初始时间
		c.setTime(sf.parse(startTime));

		// 格式化初始时间
		long timeA = c.getTimeInMillis();

		// 格式化当前时间
		c.setTime(new Date());
		long timeB = c.getTimeInMillis();
		return Integer.parseInt(String.valueOf((timeB - timeA) / 86400000));
	}
	/**
	 * 得到当天的日期，年月日
	 * @return 2012-12-17
	 */
	public static String getToday() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt = new Date();
		return sf.format(dt);
	}

	// 格式化候车时间
	public static String formatWaitTime(int timeMillis) {
		String text = "";
		if (timeMillis > 60 * 1000) {
			int minutes = timeMillis / (60 * 1000);
			if (minutes > 0) {
				// Adding 1 rounds seconds up: 90000 ms shows 1 minute 31 seconds, while 119500 ms
				// reaches 60 and shows 2 minutes with no seconds.
				int second = (timeMillis - minutes * 60 * 1000) / 1000 + 1;
				if (second == 60) {
					text = "观看至" + (minutes + 1) + "分钟";
				} else {
					text = "观看至" + minutes + "分钟" + second + "秒";
				}
			} else {
				int second = timeMillis / 1000 + 1;
				if (second == 60) {
					text = "观看至" + (minutes + 1) + "分钟";
				} else {
					text = "观看少于1分钟";
				}
			}
		} else {
			int second = timeMillis / 1000 + 1;
			if (second == 60) {
				text = "观看少于1分钟";
			} else {
				text = "观看少于1分钟";
			}
		}
		return text;
	}

	/**
	 * 格式化时间
	 * 
	 * @param millis
	 *            milliseconds
	 * @return
	 */
	public static String formatTimeAgo(long millis) {

		String timeString = "";
		if (millis == 0) {
			return timeString;
		}

		long seconds = (System.currentTimeMillis() - millis) / 1000;
		seconds += 1;
		long minutes = seconds / 60;
		long hours = minutes / 60;

		// 转换hours,若不为0. 后面有小数点,加1
		if (hours > 0
				&& minutes % 60 != 0) {
			hours = hours + 1;
		}

		// Ages up to a minute, and times in the future, read as one minute ago.
		if (seconds <= 60) {
			timeString = "1 分钟前";
		} else if (minutes < 60) {
			timeString = minutes + " 分钟前";
		} else {
			timeString = hours + " 小时前";
		}
		return timeString;
	}

	/**
	 * 返回当前日期时间 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getNowDateTime() {
		Date date = new Date();
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");// 可以方便地修改日期格式
		return dateformat.format(date);
	}

	/**
	 * 格式化时长 [h:]mm:ss
	 * 
	 * @return
	 */
	public static String formatDuration(int duration) {
		// duration is in milliseconds: 3725000 gives "1:02:05" and 65000 gives "01:05"; hours are
		// not padded.
		int hh = duration / 1000 / 3600;// 时
		int mm = duration % (1000 * 3600) / (1000 * 60);// 分
		int ss = duration % (1000 * 3600) % (1000 * 60) / 1000;// 秒

		String strMM = mm < 10 ? "0" + mm : mm + "";
		String strSS = ss < 10 ? "0" + ss : ss + "";
		return hh > 0 ? hh + ":" + strMM + ":" + strSS : strMM + ":" + strSS;
	}

	/***
	 * 判断是否快速点击
	 */
	public static boolean isRapidClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A rejected click leaves lastClickTime unchanged, so the 500 ms window runs from the last
		// accepted click; every caller shares this static state.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
