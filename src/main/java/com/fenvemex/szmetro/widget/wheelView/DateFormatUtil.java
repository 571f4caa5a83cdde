package com.fenvemex.szmetro.widget.wheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateFormatUtil {

	/**
	 * 判断字符串是否是符合格式的有效日期，如 "19850615" 与 "yyyyMMdd"
	 */
	public static boolean isValidDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(date);
			return date.length() == pattern.length();
		} catch (ParseException e) {
			return false;
		}
	}
}
