/*
 * Drives a five-step Wi-Fi access point state machine, one step per runStateMachine call: 0 reads
 * scan results, 1 builds open-network candidates, 2 connects to one, 3 verifies it and 4 watches
 * the location. Location is a small number derived from the IPv4 address by locFromIp and kept in
 * MetroAppState.userLocation. It decides which candidate is preferred and when to rescan. Entering
 * a state sets retryCountdown, so runStateMachine waits that many calls before acting. Verified
 * connections are stored per BSSID through WifiApSaveTask, and connectOwnAp reads those rows back
 * to prefer an AP known for the current location.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.WifiAPBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.store.database.UserPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 
 * WifiAp切换控制器
 *
 */
public class WifiApSwitcher {
	private static final String LOG_TAG = WifiApSwitcher.class.getName();

	/**
	 * Set from outside through setProtected; checkCurrentLoc reads it to decide whether to run the
	 * gateway check, then clears it.
	 */
	private boolean protectedFlag = false;
	/**
	 * Uptime in milliseconds of the last gateway check; starting at 0 lets the first check run
	 * once uptime reaches three minutes.
	 */
	private long lastCheckTime = 0;
	private List<ScanResult> scanResults;			// 扫描所有Aps
	private List<WifiConfiguration> configuredNetworks;	// AP已配置
	/**
	 * Rebuilt by loadApList; connectOwnAp removes each candidate it tries so later passes move on
	 * to the rest, and applyUserLoc clears it when the location settles.
	 */
	private List<WifiConfiguration> candidateAps;		// 候选待连接Aps
	/**
	 * Static, so one busy flag is shared by every instance; runStateMachine holds it for the
	 * length of one step.
	 */
	private static boolean busy = false;
	private final int CONST_ZERO = 0;
	private final int CONST_ONE = 1;
	private final int CONST_TWO = 2;
	private final int CONST_THREE = 3;
	public final int CONST_FOUR = 4;
	/**
	 * State codes: 0 scan, 1 load list, 2 connect, 3 verify, 4 location watch; only setState
	 * writes it.
	 */
	private int state = CONST_ZERO;
	/**
	 * Calls left before the next step runs; runStateMachine decrements it first, so 1 means the
	 * next call acts, 3 the third and 5 the fifth.
	 */
	private int retryCountdown = CONST_ONE;

	/**
	 * BSSID of the current connection, refreshed by recordCurrentAp and handed to WifiApSaveTask
	 * as the row key.
	 */
	String bssid = "";
	int lastIp = 0;

	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	Context context;

	/**
	 * Reads the current BSSID and copies the user's auto-switch preference into MetroAppState;
	 * runStateMachine does nothing while that is off.
	 */
	public WifiApSwitcher(Context context) {
		this.context = context;
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		bssid = wifiInfo.getBSSID();
		MetroAppState.setServiceEnabled(UserPrefs.getApSwitchAutoStatus());
	}

	/**
	 * Runs the system ping with the given count and a 2-second deadline and blocks until it exits;
	 * exit code 0 gives true, an IO failure or interruption gives false.
	 */
	public static final boolean ping(int pingTimes, String ip){
		String mPingTime = "ping -c " + pingTimes + " -w 2 " + ip;
		boolean res = false;
		try{
			Process process = Runtime.getRuntime().exec(mPingTime); 
			int result = process.waitFor();
			if (result == 0)
				res = true;
		}catch (IOException e) {   
		}catch (InterruptedException e) {
		}	
		return res;
	}

	/**
	 * Also refreshes wifiInfo; returns false for a null context or when there is no active
	 * network, and otherwise reports the active network of any type.
	 */
	private boolean isNetworkAvailable(Context context) {
		if(context!=null){
			ConnectivityManager connectivityManager
					= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if(activeNetworkInfo!=null){
				wifiInfo = wifiManager.getConnectionInfo();
				return activeNetworkInfo.isAvailable();
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Called after a verified connection. userLocation is the location before the check; userloc
	 * is derived from the new IP. Same value 0: connect again. 0 to nonzero: adopt and watch.
	 * Nonzero to 0: adopt 0 and connect. Same nonzero: watch. Other nonzero: try the next
	 * candidate, or adopt and watch when none remain.
	 */
	private void applyUserLoc(int userloc){
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.userloc:"+MetroAppState.userLocation);
		}
		// userLocation is read before any branch changes it; a value other than 0, 1 or 2 matches
		// no case and leaves state 3, so verification repeats on the next call.
		switch(MetroAppState.userLocation){
		case 0:	
			if(MetroAppState.userLocation==userloc){
				enterConnectState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---2-----");
				}
			}else{
				MetroAppState.userLocation = userloc;
				// An empty list makes a later connectOwnAp skip connecting and just adopt the IP's
				// location.
				candidateAps.clear();
				enterLocCheckState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---1-----");
				}
			}
			break;
		case 1:
		case 2:	
			// Example: userLocation 2 and the new IP maps to 0, so 0 is adopted and state 2
			// connects to the next candidate.
			if(userloc==0){
				MetroAppState.userLocation = userloc;
				enterConnectState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---3-----");
				}
			}else{
				if(MetroAppState.userLocation==userloc){
					candidateAps.clear();
					enterLocCheckState();
					if(MetroAppState.debug){
						Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---4-----");
					}
				}else{
					if(MetroAppState.userLocation!=userloc){
						// userLocation is left as it was, so connectOwnAp keeps preferring
						// candidates stored with the old location.
						if(candidateAps.size()>0){
							enterConnectState();
							if(MetroAppState.debug){
								Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---5-----");
							}
						}else{
							MetroAppState.userLocation = userloc;
							enterLocCheckState();
							if(MetroAppState.debug){
								Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---6-----");
							}
						}
					}else{
						MetroAppState.userLocation = 0;
						candidateAps.clear();
						resetState();
						if(MetroAppState.debug){
							Logger.debug("new ap switch.wifiApSwitchChangeUserCurrentLocState.---7-----");
						}
					}
				}
			}
			break;
		}
	}

	// the IP is stored little-endian, so the masks select its leading octets
	private int locFromIp(int ip) {
		// Each test compares the low two or three bytes of the address with a fixed pattern; the
		// first match wins, and no match, including IP 0, gives 0.
		int loc = 0;
		if( (ip & 0xFFFF) == 0x0A0A )
			loc = 2;
		else if( (ip & 0xFFFF) == 0x0C0A || (ip & 0xFFFF) == 0x0D0A )
			loc = 1;
		else if( (ip & 0xFFFF) == 0x140A )
			loc = 2;
		else if( (ip & 0xFFFF) == 0x160A || (ip & 0xFFFF) == 0x170A )
			loc = 1;
		else if( (ip & 0xFFFF) == 0x280A )
			loc = 2;
		else if( (ip & 0xFFFF) == 0x2A0A || (ip & 0xFFFF) == 0x2B0A )
			loc = 1;
		else if( (ip & 0xFFFF) == 0x320A )
			loc = 2;
		else if( (ip & 0xFFFF) == 0x340A || (ip & 0xFFFF) == 0x350A )
			loc = 1;
		else if( (ip & 0xFCFFFF) == 0x040A0A )
			loc = 2;
		else if( ((ip & 0xFFFFFF) == 0x6410AC) || ((ip & 0xFFFFFF) == 0xC8A8C0) )
			loc = 1;
		else if( (ip & 0xFFFFFF) == 0x02A8C0 )
			loc = 1;
		Logger.debugWithTag("WIFI_ADMIN_TAG_STRING", "[WifiAdmin]getUserLoc--return loc:" + loc);
		return loc;
	}

	private void resetState(){
		setState(CONST_ZERO);
		retryCountdown = 1;
	}

	private void enterApListState(){
		setState(CONST_ONE);
		retryCountdown = 1;
	}

	private void enterConnectState(){
		setState(CONST_TWO);
		retryCountdown = 1;
	}

	/**
	 * verifyConnection runs only on the third call after the connect.
	 */
	private void enterCheckState(){
		setState(CONST_THREE);
		retryCountdown = 3;
	}

	/**
	 * checkCurrentLoc first runs on the fifth call; while the state then stays 4, the countdown is
	 * not reset, so it runs on every later call.
	 */
	private void enterLocCheckState(){
		setState(CONST_FOUR);
		retryCountdown = 5;
	}

	private void scanAps() {
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchScanWifiAp.");
		}
		// The results are read and discarded here; loadApList reads them again on the next step.
		wifiManager.getScanResults();
		enterApListState();
	}

	private void loadApList(){
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchGetWifiApList.");
		}
		scanResults = wifiManager.getScanResults();
		if(scanResults!=null&&scanResults.size()>0){	// 扫描到AP
			configuredNetworks = wifiManager.getConfiguredNetworks();
			wifiInfo = wifiManager.getConnectionInfo();
			// Replaced on each pass, so candidates from an earlier list are dropped.
			candidateAps = new ArrayList<WifiConfiguration>(CONST_ZERO);
			for(int i = 0; i < scanResults.size(); i++){	
				if(MetroAppState.isMyWifi(scanResults.get(i).SSID)){// and match allowed AP ssid names
					// level is the signal in dBm; -90 and below counts as too weak.
					if( scanResults.get(i).level > -90 ) {
						// Type 1 builds an open config with status ENABLED, which connectOwnAp
						// requires for its stored-location match.
						WifiConfiguration myLabel = buildWifiConfig(scanResults.get(i).SSID,"",1,scanResults.get(i).BSSID);
						candidateAps.add(myLabel);
						Logger.debug("new ap switch.wifiApSwitchGetWifiApList.my wifi"+i+ "mac:"+scanResults.get(i).BSSID);
					} else {
						Logger.debug("new ap switch.wifiApSwitchGetWifiApList.remove a AP.my wifi"+i+"level:"+scanResults.get(i).level);
						// currentBssid holds the BSSID saved by recordCurrentAp, so this finds the AP
						// now in use and drops it when its signal is too weak.
						if( scanResults.get(i).BSSID.equals(MetroAppState.currentBssid) ) {
							disconnectWifi(wifiInfo.getNetworkId());							// drop the weak current AP
							recordCurrentAp();
						}
					}
				}
			}
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchGetWifiApList.--2--my wifi ap total:"+candidateAps.size());
			}
			if(candidateAps.size()>0){			//扫描到感兴趣AP
				enterConnectState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchGetWifiApList.--3--");
				}
			}else{
				resetState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchGetWifiApList.--4--");
				}
			}
		}else{
			resetState();
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchGetWifiApList.--1--");
			}
		}
	}

	private void connectOwnAp() {
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchConnectMywifi.");
		}
		int userloc = 0;
		int ip = getCurrentIp();
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchConnectMywifi.ip:"+ip);
		}
		// Connect only if candidates remain and either there is no IP, the IP maps to a location
		// other than userLocation, or userLocation is 0. It is also skipped when userLocation is 0
		// but the IP already maps to a nonzero location. Otherwise the else branch records the AP,
		// adopts the IP's location and restarts from a scan.
		if( 0!=candidateAps.size()&&(0==ip||MetroAppState.userLocation!=locFromIp(ip)||MetroAppState.userLocation==0)
				&&(0==locFromIp(ip)||MetroAppState.userLocation!=0) ){
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchConnectMywifi.---2----,will chage state,begin");
			}
			if (candidateAps != null && candidateAps.size() > 0) {
				boolean matched = false;
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchConnectMywifi.---3----,my wifi exist"+candidateAps.size()+"APs");
				}
				List<WifiAPBean> results = null;
				// Rows are keyed by BSSID as WifiApSaveTask writes them; a failed query is logged
				// and treated as no row.
				FinalDb db = FinalDb.create(context);
				// Prefers a candidate whose BSSID is stored with a location equal to userLocation
				// and whose status is ENABLED. The first such candidate wins.
				for(int i=0; i < candidateAps.size(); i++) {
					WifiConfiguration checkTmp = candidateAps.get(i);
					try {
						results = db.findAllByWhere(WifiAPBean.class,"macAddr = \""+quoteText(checkTmp.BSSID)+"\"");
					} catch (Exception e) {
						Logger.errorWithTag("WIFI_ADMIN_TAG_STRING",e.toString());
						results = null;
					}
					if (results != null && results.size() > 0) {
						if (MetroAppState.debug) {
							Logger.debug("new ap switch.wifiApSwitchConnectMywifi.---4----,got a ap");
						}
						// Only the first stored row for the BSSID is compared.
						if (MetroAppState.userLocation == results.get(0).getLocation()) {
							if(MetroAppState.debug){
								Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--5--current state ap is exist.");
							}
							if( checkTmp.status == WifiConfiguration.Status.ENABLED ) {
								if(MetroAppState.debug){
									Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--6--connect the ap:"+checkTmp.SSID);
								}
								connectToConfig(checkTmp);
								// Removing at i does not disturb the loop because it breaks right
								// after.
								candidateAps.remove(i);
								enterCheckState();
								matched = true;
								break;
							}
						}
					}
				}
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--7--");
				}
				// Fallback when no candidate is stored for this location: the first remaining
				// candidate in scan order is tried.
				if( !matched ) {					// 未遇见过wifi的场景
					WifiConfiguration checkTmp = candidateAps.get(0);
					if(MetroAppState.debug){
						Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--8--,connecting a ap:"+checkTmp.SSID);
					}
					connectToConfig(checkTmp);
					candidateAps.remove(0);
					enterCheckState();
				}else{
					if(MetroAppState.debug){
						Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--10--");
					}
				}
			}else{
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--11--,No my wifi aps");
				}
				resetState();
			}
		}else{
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchConnectMywifi.---1----,userloc:"+MetroAppState.userLocation);
			}
			// Example: userLocation 1 and an IP that maps to 1 make the condition false, so the AP
			// is recorded, 1 is kept and the machine rescans from state 0.
			recordCurrentAp();
			userloc = locFromIp(ip);
			MetroAppState.userLocation = userloc;
			resetState();
		}
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchConnectMywifi.--12--");
		}
	}

	private void verifyConnection() {
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchCheckConnection.");
		}
		// Either failure goes back to state 2, which tries the next candidate, or adopts the IP's
		// location once none remain.
		if(isNetworkAvailable(context)){
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchCheckConnection,connected1");
			}
			int ip = getCurrentIp();
			if(0!=ip){
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchCheckConnection,connected2,ip:"+ip);
				}
				// saveApRecord runs before applyUserLoc so the verified AP is stored even when
				// applyUserLoc moves on to another candidate.
				int userloc = locFromIp(getCurrentIp());
				saveApRecord();
				applyUserLoc(userloc);
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchCheckConnection.userloc:"+userloc);
				}
			}else{
				enterConnectState();
				if(MetroAppState.debug){
					Logger.debug("new ap switch.wifiApSwitchCheckConnection.fail1");
				}
			}
		}else{
			enterConnectState();
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchCheckConnection.fail2,ip:"+getCurrentIp());
			}
		}
	}

	private void checkCurrentLoc(){
		int userloc = locFromIp(getCurrentIp());
		if(MetroAppState.debug){
			Logger.debug("new ap switch.wifiApSwitchCurrentLocStateCheck.userloc:"+userloc);
		}
		//区域有变化
		if(MetroAppState.userLocation!=userloc|| MetroAppState.userLocation == 0){
			MetroAppState.userLocation = userloc;
			resetState();
			if(MetroAppState.debug){
				Logger.debug("new ap switch.wifiApSwitchCurrentLocStateCheck.--1--");
			}
		}
		// Gateway Alive Check
		if(  this.isProtected() ) {
			if( MetroAppState.debug ) {
				Logger.debugWithTag(LOG_TAG,"Robin precode="+this.isProtected()+"..proc network error........");
			}
			// uptimeMillis is not affected by wall-clock changes, so the interval cannot jump
			// backwards.
			long currTime = SystemClock.uptimeMillis();
			long timeSinceLastCheck = currTime - lastCheckTime;
			// 1000*60*3 is 180000 ms.
			if(timeSinceLastCheck >= 1000*60*3){		// 每三分钟超少做一次检查
				lastCheckTime = currTime;
				// A return of 0 means checkGateway disconnected or had no DNS address, and the
				// machine restarts from a scan.
				MetroAppState.userLocation = checkGateway();
				if( 0 == MetroAppState.userLocation ) { resetState(); }
			}
			// Cleared whether or not three minutes had passed, so one setProtected(true) requests
			// at most one check.
			this.setProtected(false);
		}
	}

	private void recordCurrentAp(){
		wifiInfo = wifiManager.getConnectionInfo();
		bssid = wifiInfo.getBSSID();
		// Keeps the current IP in currentIp and the BSSID in currentBssid. loadApList compares
		// currentBssid with scanned BSSIDs.
		MetroAppState.currentIp = getCurrentIp();
		MetroAppState.currentBssid = bssid;
	}

	private void saveApRecord(){
		recordCurrentAp();
		// bssid was just refreshed by recordCurrentAp, so the saved row matches the current
		// connection.
		String self = this.bssid;
		String selfName = wifiInfo.getSSID();
		int selfIp = getCurrentIp();
		lastIp = selfIp;
		int level = locFromIp(selfIp);
		// 进入有效区域才实现加表
		if(0!=level){
			FinalDb db = FinalDb.create(context);
			// Database work runs on its own thread so this step does not wait for it.
			new WifiApSaveTask(this, db, self, selfName, selfIp, level).start();
		}
	}

	/**
	 * Pings the address in dhcpInfo.dns1. Returns 0 after disconnecting when DHCP data or dns1 is
	 * missing or the ping fails. With userLocation 0 it returns 0 without pinging or
	 * disconnecting.
	 */
	private int checkGateway() {
		int cityno = 0;
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		if( null == dhcpInfo || 0 == dhcpInfo.dns1 ) {
			disconnectWifi(wifiInfo.getNetworkId());
			recordCurrentAp();
			//cityno is 0
		} else {
			// dns1 is formatted as a dotted address and pinged twice.
			String gateway = Formatter.formatIpAddress(dhcpInfo.dns1);
			Logger.debugWithTag(LOG_TAG, "Robin get the gateway:"+gateway);
			if( MetroAppState.userLocation != 0 && ! this.ping(2, gateway) ) {
				disconnectWifi(wifiInfo.getNetworkId());	// unreachable
				recordCurrentAp();
				//cityno is 0
			} else {
				cityno = MetroAppState.userLocation;
			}
		}
		return cityno;
	}

	/**
	 * Compares SSIDs exactly, so callers pass the quoted form buildWifiConfig produces; returns
	 * null when the list is null or nothing matches.
	 */
	public WifiConfiguration findConfiguredNetwork(String SSID) {
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration existingConfig : list) {
				if (existingConfig.SSID.equals(SSID))
					return existingConfig;
			}
		}
		return null;
	}

	/**
	 * id picks the security type: 1 open and ENABLED, 2 hidden WEP with shared-key auth, 3 hidden
	 * WPA-PSK and ENABLED; any other id leaves every allowed set empty, and Password is ignored
	 * for 1.
	 */
	public WifiConfiguration buildWifiConfig(String SSID, String Password, int id, String bssid) {
		if(MetroAppState.debug){
			Logger.debug("new ap switch.CreateWifiInfo-ssid:"+SSID);
		}
		WifiConfiguration wc = new WifiConfiguration();
		wc.allowedAuthAlgorithms.clear();
		wc.allowedGroupCiphers.clear();
		wc.allowedKeyManagement.clear();
		wc.allowedPairwiseCiphers.clear();
		wc.allowedProtocols.clear();
		// The SSID is wrapped in quotes, the form WifiManager expects for a text SSID.
		wc.SSID = "\"" + SSID + "\"";
		wc.BSSID = bssid;

		if (id == 1) {
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wc.status = WifiConfiguration.Status.ENABLED;
		}

		if (id == 2) {
			wc.hiddenSSID = true;
			wc.wepKeys[0] = "\"" + Password + "\"";
			wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wc.wepTxKeyIndex = 0;
		}

		if (id == 3) {
			wc.preSharedKey = "\"" + Password + "\"";
			wc.hiddenSSID = true;
			wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wc.status = WifiConfiguration.Status.ENABLED;
		}
		if(MetroAppState.debug){
			// networkId is still the default of a config that has not been added.
			Logger.debug("new ap switch.CreateWifiInfo-id:"+wc.networkId);
		}
		return wc;
	}

	public String getMacAddress() {
		// Returns the text NULL when no connection info is held.
		return (wifiInfo == null) ? "NULL" : wifiInfo.getMacAddress();
	}

	private static String quoteText(String value) {
		// Doubles each quote so the BSSID stays inside the quoted literal of the where clause;
		// null returns null.
		return (value == null) ? null : value.replace("\"", "\"\"");
	}

	public void disconnectWifi(int netId) {
		// Disconnects the current network whatever netId is passed, then waits 200 ms on the
		// calling thread.
		wifiManager.disconnect();
		try {
			Thread.currentThread();
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setProtected( boolean isTrue ) {
		synchronized (this) {
			this.protectedFlag = isTrue;
		}
	}

	/**
	 * Disconnects first when an IP is held, replaces any saved config with the same SSID, then
	 * adds wc and enables it with disableOthers true so the device switches to it; returns
	 * enableNetwork's result.
	 */
	public boolean connectToConfig(WifiConfiguration wc) {
		WifiInfo wi = wifiManager.getConnectionInfo();
		if (wi.getIpAddress() != 0)
			disconnectWifi(wi.getNetworkId());
		WifiConfiguration tempConfig = this.findConfiguredNetwork(wc.SSID);
		if (tempConfig != null) {
			if(MetroAppState.debug){
				Logger.debug("new ap switch.CreateWifiInfo-old-ssid:"+tempConfig.SSID +"..netid:"+tempConfig.networkId);
			}
			wifiManager.removeNetwork(tempConfig.networkId);
		}
		int wcgId = wifiManager.addNetwork(wc);
		boolean ret = wifiManager.enableNetwork(wcgId, true);
		if(MetroAppState.debug){
			Logger.debug("new ap switch.add wifi,ret:"+ret+"..net id:"+wcgId);
		}
		return ret;
	}

	public int getCurrentIp() {
		wifiInfo = wifiManager.getConnectionInfo();
		// 0 also means no address is assigned yet.
		return (wifiInfo == null) ? 0 : wifiInfo.getIpAddress();
	}

	public boolean isProtected() {
		synchronized (this) {
			return this.protectedFlag;
		}
	}

	public int getState(){
		synchronized (this) {
			return this.state;
		}
	}

	public void setState(int state){
		synchronized (this) {
			this.state = state;
		}
	}

	public boolean isBusy(){
		synchronized (this) {
			return WifiApSwitcher.busy ;
		}
	}

	public void setBusy(boolean busy){
		synchronized (this) {
			WifiApSwitcher.busy = busy;
		}
	}

	/**
	 * Meant to be called repeatedly; each call decrements retryCountdown, even while busy, and a
	 * step runs only when the countdown has reached 0 and no step is in progress. Every exit after
	 * setBusy(true) clears it again.
	 */
	public void runStateMachine() {
		Logger.debugWithTag(LOG_TAG, "["+LOG_TAG+"]test ap switch...protected:"+this.isBusy());
		retryCountdown--;
		if( this.isBusy() || retryCountdown > 0) {
			return;
		}
		this.setBusy(true);
		Logger.debugWithTag(LOG_TAG, "["+LOG_TAG+"]test ap switch...state:"+getState()+"..userloc:"+MetroAppState.userLocation);
		// While the service is off the countdown keeps falling below 0, so a step runs on the
		// first call after it is turned back on.
		if(!MetroAppState.isServiceEnabled()){
			this.setBusy(false);
			return;
		}

		if( null == wifiManager ) {
			wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		}
		if( null == wifiManager ) {
			this.setBusy(false);
			return;
		}
		// Each step sets the next state and countdown itself.
		switch(getState()){
		case CONST_ZERO:
			scanAps();		// 尝试扫描AP
			break;
		case CONST_ONE:
			loadApList();
			break;
		case CONST_TWO:
			connectOwnAp();
			break;
		case CONST_THREE:
			verifyConnection();
			break;
		case CONST_FOUR:
			checkCurrentLoc();
			break;
		}
		this.setBusy(false);
	}
}
