/*
 * String helpers: the platform line separator, a lookup from month and day to a name and number, a
 * blank-string test, and line spacing.
 */
package com.fenvemex.szmetro.util;

import java.util.HashMap;

public class TextUtil {
	
	public final static String lineSeparator = System.getProperty("line.separator");

	static int table[][] = { { 0, 0, 0, 4 }, { 0, 0, 0, 4 }, { 0, 0, 0, 4 },
			{ 0, 0, 0, 4 }, { 0, 0, 0, 4 }, { 0, 0, 2, 3 }, { 0, 0, 4, 2 },
			{ 0, 0, 4, 3 }, { 0, 3, 1, 4 }, { 0, 3, 1, 5 }, { 0, 5, 2, 3 },
			{ 0, 5, 2, 4 }, { 0, 5, 3, 4 }, { 2, 4, 3, 4 },
			{ 4, 2, 3, 5 }, { 5, 3, 4, 3 }, { 4, 5, 2, 5 },
			{ 5, 3, 4, 5 }, { 3, 5, 3, 6 }, { 6, 4, 6, 3 },
			{ 6, 5, 3, 6 }, { 7, 5, 4, 5 }, { 7, 6, 4, 5 },
			{ 7, 6, 4, 6 }, { 7, 6, 5, 6 }, { 7, 6, 5, 7 },
			{ 7, 6, 7, 6 }, { 7, 7, 7, 6 }, { 7, 7, 7, 7 } };

	/**
	 * Returns null for a month outside 1-12 or a day outside 1-31, with no per-month day check.
	 * Otherwise "name" is a two-character slice of name and "log" an entry of logArray, both
	 * picked by whether day is before that month's cutoff in daysArray.
	 */
	public static HashMap<String, String> getZodiac(int mouth, int day) {
		HashMap<String, String> zodiac = new HashMap<String, String>();
		if (mouth < 1 || mouth > 12 || day < 1 || day > 31) {
			zodiac = null;
		} else {
			String name = "魔羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
			int[] logArray = { 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
			int[] daysArray = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
			// Month 3, day 10 is below cutoff 21, giving nameIndex 4 and logIndex 2 (log 12); day
			// 25 keeps 6 and 3 (log 1). name and logArray hold 13 entries so month 12 past its
			// cutoff reaches index 12.
			int nameIndex = mouth * 2;
			int logIndex = mouth;
			if (day < daysArray[mouth - 1]) {
				nameIndex = mouth * 2 - 2;
				logIndex = mouth - 1;
			}
			zodiac.put("name", name.substring(nameIndex, nameIndex + 2));
			zodiac.put("log", "" + logArray[logIndex]);
		}
		return zodiac;
	}

	public static boolean isBlank(String str) {
		// Whitespace-only strings also count as blank, since trim strips every character up to
		// U+0020.
		if (str == null || str.length() == 0)
			return true;
		else if (str.trim().length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * 插入空行
	 * 
	 * @param data
	 * @return
	 */
	public static String addBlankLines(String data) {
		StringBuffer newData = new StringBuffer();
		// Each line is followed by two newlines, so "a\nb" becomes "a\n\nb\n\n"; trailing empty
		// lines are dropped by split.
		String[] datas = data.split("\n");
		for (String s : datas) {
			newData.append(s);
			newData.append("\n\n");
		}
		return newData.toString();
	}

}
