// Stand-in for the statistics SDK's hash helper (not served): a URL's MD5 as 32 hex digits, a stable file name.
package com.stats.agent.util;

public class HashUtil {
	public static String hash(String url) {
		return com.c.a.a.c.a(url);
	}
}
