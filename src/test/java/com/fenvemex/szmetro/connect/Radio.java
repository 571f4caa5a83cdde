package com.fenvemex.szmetro.connect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The phone's radio for tests and the start: Robolectric's Wi-Fi and connectivity shadows. */
public final class Radio {
	private final Context context;

	public Radio(Context context) {
		this.context = context;
	}

	/** a.b.c.d as WifiInfo holds it (little-endian) */
	public static int ip(int a, int b, int c, int d) {
		return a | b << 8 | c << 16 | d << 24;
	}

	private WifiManager wifi() {
		return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	private void active(NetworkInfo info) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** joins the Wi-Fi network ssid through the access point bssid with address ip */
	public Radio wifi(String ssid, String bssid, int ip) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		try {
			shadowOf(info).setInetAddress(InetAddress.getByAddress(
					new byte[] { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) }));
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException(e);
		}
		shadowOf(info).setRssi(-50);
		shadowOf(wifi()).setConnectionInfo(info);
		active(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
		return this;
	}

	public Radio mobile() {
		active(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED));
		return this;
	}

	public Radio none() {
		active(null);
		return this;
	}

	/** scan results: ssid, bssid, level triples */
	public Radio scan(Object... aps) {
		List<ScanResult> results = new ArrayList<ScanResult>();
		for (int i = 0; i < aps.length; i += 3) {
			ScanResult r = new ScanResult();
			r.SSID = (String) aps[i];
			r.BSSID = (String) aps[i + 1];
			r.level = (Integer) aps[i + 2];
			results.add(r);
		}
		shadowOf(wifi()).setScanResults(results);
		return this;
	}

	/** tells the app about the change, as the system does */
	public void announce() {
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
