/*
 * Inserts or updates one WifiAPBean row keyed by BSSID, on its own thread. run looks up rows whose
 * macAddr equals the BSSID, saves a new row when the query returns null or nothing, and otherwise
 * updates the matching rows.
 */
package com.fenvemex.szmetro.util;

import com.fenvemex.szmetro.bean.WifiAPBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

class WifiApSaveTask extends Thread {
	final WifiApSwitcher owner;
	private final FinalDb db;
	private final String bssid;
	private final String ssid;
	private final int ip;
	private final int loc;

	WifiApSaveTask(WifiApSwitcher wApSitcher, FinalDb finalDb, String apid,
			String name, int ip, int loc) {
		super();
		owner = wApSitcher;
		db = finalDb;
		bssid = apid;
		ssid = name;
		this.ip = ip;
		this.loc = loc;
	}

	@Override
	public void run() {
		List<WifiAPBean> packetsSortedByTime = db.findAllByWhere(WifiAPBean.class, "macAddr=\""+ quoteText(bssid) + "\"");
		WifiAPBean ap = new WifiAPBean(ssid, bssid, ip, loc);
		if (null == packetsSortedByTime || 0 == packetsSortedByTime.size()) {
			db.save(ap);
		} else {
			db.update(ap, "macAddr=\""+ quoteText(bssid) + "\"");
		}
	}

	private static String quoteText(String value) {
		// Doubles each quote so the value stays inside the quoted literal of the where clause.
		return (value == null) ? null : value.replace("\"", "\"\"");
	}
};
