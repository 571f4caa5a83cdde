package com.fenvemex.szmetro.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

	/**
	 * Resolves the host name to its address text, e.g. "127.0.0.1". An unknown host gives "0",
	 * the value the ping report uses for no address.
	 */
	public static String getHostAddress(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			return "0";
		}
	}
}
