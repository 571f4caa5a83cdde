/*
 * Tracks the device's network state and runs periodic Wi-Fi scan and location timers. onCreate
 * opens a FinalDb, creates a WifiApSwitcher and registers one receiver for connectivity changes
 * and several app actions. It also loads station names from a bundled asset and starts the Wi-Fi
 * scan timer. handleBroadcast turns each action either into updates of shared MetroAppState fields
 * (network type, Wi-Fi name, device and user tokens) or into starting and stopping timers and
 * syncs. The two static flags remember whether the user moved from metro Wi-Fi to mobile data.
 */
package com.fenvemex.szmetro.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.NetChangeRequest;
import com.fenvemex.szmetro.network.NewsListLoader;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.widget.MessageDialog;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectService extends Service {
	Context context;
	FinalDb db;
	public static final String CLASS_NAME = ConnectService.class.getName();

	/**
	 * Returns the package of the base activity of the first task that getRunningTasks(1) reports,
	 * so that list must hold at least one entry.
	 */
	public static String getTopPackageName(Context context) {
		ActivityManager am = ((ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		ComponentName com = taskList.get(0).baseActivity;
		return com.getPackageName();
	}
	
	public ConnectService() {
	}
	final void handleBroadcast(Context context, String action, Intent intent) {
		// 网络发生改变
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// The active network is re-read on every connectivity broadcast, and a null or
			// unavailable one falls to the last else, which clears all network state.
			connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// 当前手机上任何一个网络处于可用状态
			{
				// networkType ends up as 2 on metro Wi-Fi, 0 on other Wi-Fi, 1 on mobile
				// data and -1 with no network. Other network types leave it unchanged.
				if (networkInfo != null && networkInfo.isAvailable()) {
					// 当前连接的2g 3g 网络
					if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// The warning dialog appears only when moving to mobile data after being
						// on metro Wi-Fi, and at most once until onCreate or onStart reset both
						// flags.
						if (!switchedToData && connectedToMetroWifi) {
							switchedToData = true;
							showDataNetworkDialog();
						}
						MetroAppState.networkType = 1;
						// Clearing lastSsid means a later reconnect to the same Wi-Fi still shows
						// the connected toast.
						lastSsid = "";
						MetroAppState.wifiName = "";
						MetroAppState.setDeviceToken("");
						MetroAppState.setUserToken("");
					}
					// 当前连接的wifi网络
					else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
						// 获取当前连接wifi的基本信息
						WifiInfo wmbb = wm.getConnectionInfo();
						// 获取当前连接wifi的ssid
						String ssid = wmbb.getSSID();
						if (ssid != null) {
							// wifiName holds a lower-cased copy for the isMyWifi check, while
							// lastSsid below stores the SSID exactly as returned.
							MetroAppState.wifiName = ssid.toLowerCase();
							if (MetroAppState
									.isMyWifi(MetroAppState.wifiName)) {
								connectedToMetroWifi = true;
								MetroAppState.networkType = 2;
								// 更新后台的头文件信息
								String oldIp = MetroAppState.getDeviceToken();
								// Formatter.formatIpAddress turns the integer address from
								// WifiInfo into dotted text.
								String newIp = Formatter.formatIpAddress(wmbb
										.getIpAddress());
								MetroAppState.setDeviceToken(newIp);
								MetroAppState.setUserToken(wmbb.getBSSID());
								// ip变化，向后台上传数据，请求登录
								if (oldIp == null
										|| oldIp.isEmpty()
										|| !oldIp.equalsIgnoreCase(MetroAppState
												.getDeviceToken())) {
									// Only a logged-in user triggers a NetChangeRequest on an IP
									// change; otherwise, as when the IP is unchanged, force-update
									// is cleared.
									if (MetroAppState.isLoggedIn()) {
										NetChangeRequest request = new NetChangeRequest(
												this.context, new ConnectStateListener(
														this));
										request.send();
									} else {// 没有登录，则直接进行正常的加载
										MetroAppState.setForceUpdate(false);
									}
								} else {// ip地址没有变化，加载正常的内容
									MetroAppState.setForceUpdate(false);
								}

								// The toast shows only when the SSID differs from the last one, at
								// the top with the app's y offset, so repeated broadcasts for the
								// same network stay silent.
								if (!lastSsid.equals(ssid)) {
									Toast toast = Toast.makeText(context,
											context.getResources().getString(
													R.string.info_connected),
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.TOP,
											0,
											MetroAppState.toastYOffset);
									toast.show();
								}
							} else {
								// Any other Wi-Fi still refreshes the tokens from its IP and
								// BSSID, but networkType 0 marks it as not the metro network.
								MetroAppState.networkType = 0;
								// 更新后台的头文件信息
								MetroAppState.setDeviceToken(Formatter
										.formatIpAddress(wmbb.getIpAddress()));
								MetroAppState.setUserToken(wmbb.getBSSID());
							}
							if (ssid != null) {
								lastSsid = ssid;
							}
						} else {
							MetroAppState.networkType = 0;
							// 更新后台的头文件信息
							MetroAppState.setDeviceToken(Formatter
									.formatIpAddress(wmbb.getIpAddress()));
							MetroAppState.setUserToken(wmbb.getBSSID());
						}
					} else {
						// Other network types clear only the names, and networkType and both
						// tokens keep their previous values.
						lastSsid = "";
						MetroAppState.wifiName = "";
					}
				} else {
					lastSsid = "";
					MetroAppState.wifiName = "";
					MetroAppState.networkType = -1;
					MetroAppState.setDeviceToken("");
					MetroAppState.setUserToken("");
				}
			}			
		} else if ("com.fenvemex.szmetro.main_destroy".equals(action)) {
			// Tears down what this service started: the receiver, both timers, then the service
			// itself.
			this.unregisterReceiver(networkReceiver);
			MetroAppState.currentStationName = "";
			stopWifiScan();
			stopLbsTimer();
			this.stopSelf();
		} else if ("com.fenvemex.szmetro.lbs_start".equals(action)) {
			startLbsTimer();
		} else if ("com.fenvemex.szmetro.lbs_stop".equals(action)) {
			stopLbsTimer();
		} else if ("com.fenvemex.szmetro.message_cache".equals(action)) {
			startMessageSync();
		} else if ("com.fenvemex.szmetro.network_error_broadcast_msg"
				.equals(action)) {
			// Protection is switched on only once, and later error broadcasts are ignored while it
			// is set.
			if (!networkMonitor.isProtected()) {
				Logger.debugWithTag(CLASS_NAME, "Methew precode="
						+ networkMonitor.isProtected()
						+ "..seting network error........");
				networkMonitor.setProtected(true);
			}
		} else if ("com.fenvemex.szmetro.close_scan_my_wifi_timer"
				.equals(action)) {
			Logger.debug("test ap switch.....received the broadcast for close wifi switch.");
			stopWifiScan();
		} else if ("com.fenvemex.szmetro.open_scan_my_wifi_timer"
				.equals(action)) {
			Logger.debug("test ap switch.....received the broadcast for open wifi switch.");
			startWifiScan();
		}
	}

	com.fenvemex.szmetro.util.WifiApSwitcher networkMonitor;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	private BroadcastReceiver networkReceiver = new ConnectBroadcastReceiver(
			this);
	Handler handler = new ConnectHandler(this);
	private Timer wifiScanTimer;
	private Timer lbsTimer;
	private TimerTask wifiScanTask;
	private TimerTask lbsTask;
	HashMap<String, StationBean> stationMap;
	private String lastSsid = "";
	private long lastLbsTime;
	private String lastNetworkKey = "";
	// 是否已经切换到数据网络
	static boolean switchedToData = false;
	static boolean connectedToMetroWifi = false;

	/**
	 * Fetches news for menus[menuIndex], then counts down. From the reset value 4, successive
	 * calls fetch indexes 4, 3, 2 and 1, and once menuIndex reaches 0 calls do nothing. menus must
	 * be set and hold more than menuIndex entries.
	 */
	public void requestNextMenu() {
		if (menuIndex > 0) {
			MenuBean menu = menus.get(menuIndex);
			menuIndex--;
			NewsListLoader loader = new NewsListLoader(context, true, menu.getMenu_id(), 1, new MessageListCallback(this));
			loader.load();
		}
	}
	
	/**
	 * The system-alert window type lets the dialog show from a service, which has no activity
	 * window, and only a confirm button is shown.
	 */
	public void showDataNetworkDialog() {
		TextView messageView = new TextView(context);
		messageView.setText("您当前已经切换到数据网络,如果继续使用,所产生的流量费用由运营商收取");
		// 消息文字颜色
		messageView
				.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
		// 消息文字大小
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimensionPixelSize(R.dimen.text_size_large));
		messageView.setGravity(Gravity.CENTER);
		MessageDialog dialog = new MessageDialogBuilder(this)
				.addContentView(messageView).setTitle("网络切换提醒")
				.setNoButtonHidden(true)
				.setOnYesClickListener(new ConfirmDialogListener(this))
				.getDialog();
		dialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * Both are volatile because LoadMenuThread receives this service and runs on its own thread.
	 */
	volatile List<MenuBean> menus;
	volatile int menuIndex = 4;

	private void startMessageSync() {
		// Resetting the index before the thread starts makes every sync walk the menus again from
		// index 4.
		menuIndex = 4;
		LoadMenuThread loadMenuThread = new LoadMenuThread(this);
		loadMenuThread.start();
	}

	public void startLbsTimer() {
		lastLbsTime = 0;
		if (lbsTask != null) {
			lbsTask.cancel();
		}
		if (lbsTimer != null) {
			lbsTimer.cancel();
		}
		// A new Timer and task are made each time because cancelled ones cannot be scheduled
		// again; the task runs at once and then every 5,000 ms.
		lbsTimer = new Timer();
		lbsTask = new LocationUpdateTask(this);
		lbsTimer.schedule(lbsTask, 0, 5000);
	}

	public void stopLbsTimer() {
		if (lbsTask != null) {
			lbsTask.cancel();
		}
		if (lbsTimer != null) {
			lbsTimer.cancel();
		}
	}

	/**
	 * Every action handleBroadcast branches on is listed here, and all are delivered to the single
	 * networkReceiver.
	 */
	private void registerActions() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		filter.addAction("com.fenvemex.szmetro.lbs_start");
		filter.addAction("com.fenvemex.szmetro.lbs_stop");
		filter.addAction("com.fenvemex.szmetro.message_cache");
		filter.addAction("com.fenvemex.szmetro.network_error_broadcast_msg");
		filter.addAction("com.fenvemex.szmetro.open_scan_my_wifi_timer");
		filter.addAction("com.fenvemex.szmetro.close_scan_my_wifi_timer");
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * Builds a new map on each call, keyed by stationId, with only the id and name set. A repeated
	 * stationId keeps the later entry. Any exception ends the loop and leaves the stations read so
	 * far.
	 */
	public void loadStations() {
		stationMap = new HashMap<String, StationBean>();
		try {
			String data = readAssetText("szmetrodata.txt");
			JSONObject json = new JSONObject(data);
			JSONArray array = json.getJSONArray("MetroData");
			for (int i = 0; i < array.length(); i++) {
				JSONObject station = array.getJSONObject(i);
				String stationId = station.getString("stationId");
				StationBean sb = new StationBean();
				stationMap.put(stationId, sb);
				sb.setStationId(stationId);
				sb.setName(station.getString("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are joined with no separator, so "a" and "b" on two lines become "ab". An empty asset
	 * gives "", and any read failure gives null.
	 */
	public String readAssetText(String fileName) {
		String text = null;
		try {
			InputStreamReader isr = new InputStreamReader(getResources()
					.getAssets().open(fileName));
			BufferedReader reader = new BufferedReader(isr);
			text = "";
			String line = null;
			while ((line = reader.readLine()) != null) {
				text += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = null;
		}
		return text;
	}

	/**
	 * Stopping first keeps a single scan timer; the task first runs after 2,000 ms and then every
	 * 2,000 ms.
	 */
	private void startWifiScan() {
		stopWifiScan();
		wifiScanTimer = new Timer();
		wifiScanTask = new ConnectTimerTask(this);
		wifiScanTimer.schedule(wifiScanTask, 2000, 2000);
	}

	private void stopWifiScan() {
		if (wifiScanTask != null) {
			wifiScanTask.cancel();
			wifiScanTask = null;
		}
		if (wifiScanTimer != null) {
			wifiScanTimer.cancel();
			wifiScanTimer = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		db = FinalDb.create(this);
		context = this;
		// Created before registerActions because the network-error branch of handleBroadcast
		// dereferences it.
		networkMonitor = new com.fenvemex.szmetro.util.WifiApSwitcher(this);
		registerActions();
		loadStations();		
		Logger.debug("[ConnectService]onCreate;start check wifi.......");
		startWifiScan();
		// The flags are static, so they are reset here and in onStart to drop state left over from
		// an earlier instance.
		switchedToData = false;
		connectedToMetroWifi = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		switchedToData = false;
		connectedToMetroWifi = false;
	}
}
