package com.fenvemex.szmetro.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.logic.notification.NotificationHelper;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.store.database.PrefsStore;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.util.CacheManager;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.util.NetUtils;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.util.VersionUtil;
import com.fenvemex.szmetro.util.WifiApSwitcher;
import com.fenvemex.szmetro.util.cache.CacheType;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.util.cache.VolleyHelper;

import java.io.File;
import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {
	private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
	private static int cacheSize = 1024 * 1024 * 7;
	private static int quality = 100;
    int maxMemory = (int)Runtime.getRuntime().maxMemory();

	private Intent serviceIntent;
	private Timer timer;
	private TimerTask timerTask;

	private Timer wifiTimer = null;
	private TimerTask wifiTimerTask = null;

	/**
	 * <p>方法名称: startTimer</p>
	 * <p>方法描述: 按指定间隔定时触发数据上报</p>
	 */
	void startTimer(int interval) {
		if (null == timer) {
			timer = new Timer();
		}
		if (null == timerTask) {
			timerTask = new TimeoutTask(this);
		}
		timer.schedule(timerTask, interval, interval);
	}

    private void clearOldData(Context context){
        if (UserPrefs.getCleanCacheDir().equals("")) {

            UserPrefs.setCleanCacheDir( TimeUtil
                    .getToday());

        } else {
            try {
                long days =  TimeUtil
                        .getDaysSince(UserPrefs.getCleanCacheDir());

                if(days > 6){
                    UserPrefs.setCleanCacheDir( TimeUtil
                            .getToday());

                    CacheManager cm = new CacheManager(context);
                    cm.clearCache();

                    FinalDb finalDb = FinalDb.create(context);
                    finalDb.deleteByWhere(VideoInfoBean.class, null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

	private void restoreSettings() {
        if (UserPrefs.getScreenWidth() != 0) {
            MetroAppState.screenWidth = UserPrefs.getScreenWidth();
        }

        if (UserPrefs.getScreenHeight() != 0) {
			MetroAppState.screenHeight = UserPrefs.getScreenHeight();
		}
		//状态栏高度
		if (UserPrefs.getScreenStatusHeight() != 0) {
			MetroAppState.statusBarHeight = UserPrefs.getScreenStatusHeight();
		}
	}

	private void initImageCache() {

		ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), cacheSize, compressFormat, quality, CacheType.MEMORY);
	}

	private void startWifiTimer() {
		cancelWifiTimer();

		this.wifiTimer = new Timer();
		this.wifiTimerTask = new WifiCloseTask(this);
		wifiTimer.schedule(wifiTimerTask, 30 * 60 * 1000);

        Logger.debug("test ap switch.....start the timer for delay close wifi switch.");
	}

	private void cancelWifiTimer() {
        Logger.debug("test ap switch.....stop the timer for delay close wifi switch.");

		if (null != this.wifiTimerTask) {
			this.wifiTimerTask.cancel();
			this.wifiTimerTask = null;
		}

		if (null != this.wifiTimer) {
			this.wifiTimer.cancel();
			this.wifiTimer = null;
		}
	}

	final void cancelTimer() {
		if (null != this.timer) {
			this.timer.cancel();
			this.timer = null;
		}

		if (null != this.timerTask) {

			this.timerTask.cancel();
			this.timerTask = null;
		}
	}

	public void startConnect() {
		/**开始启动信号检测扫描服务**/
		if (null == this.serviceIntent) {
			this.serviceIntent = new Intent(this, ConnectService.class);
			this.startService(this.serviceIntent);
			MetroAppState.setLoggedIn(false);
			MetroAppState.setForceUpdate(false);
		} else {
			cancelWifiTimer();
			 if (MenuActivity.isServiceRunning(this, ConnectService.CLASS_NAME)){
				 Intent i = new Intent();
				 i.setAction("com.fenvemex.szmetro.open_scan_my_wifi_timer");
				 MyApp.this.sendBroadcast(i);
             } else {
				 this.startService(this.serviceIntent);
			 }
		}

		Intent i = new Intent();
		i.setAction("com.fenvemex.szmetro.start_member_refresh_timer");

		this.sendBroadcast(i);
		cancelTimer();
		startTimer(3 * 60 * 1000);

		if (this.netStatsReceiver == null) {
			this.netStatsReceiver = new NetworkStatsReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.fenvemex.szmetro.network_error_broadcast_msg");
			filter.addAction("com.fenvemex.szmetro.main_destroy");
			filter.addAction("log_sent_success");
            filter.addAction("crash_sent_success");


			this.context.registerReceiver(this.netStatsReceiver,
					filter);

            new Handler().postDelayed(new SentBroadcastTask(this), 1000);
		}
	}

	String logDir;

	public void writeLog(String content) {
		if (logDir == null) {
			logDir = FileUtil.getCacheDirPath(context, "/nfyg/szmetro/log/");
		}

		File f = null;

		for(int i=0; i<50; i++){
			f = new File(logDir, "connectLog"+i);
			if(!f.exists()){
				break;
			}
		}

		if(f != null) {
			try {
				FileUtil.writeStringToFile(f, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent();
		intent.setAction("log_sent_success");
		context.sendBroadcast(intent);
	}

	public void uploadReport(JSONArray httplist, JSONArray pinglist, int succesum, int crackpwd, int fail, int begintime) {
		JSONObject save = new JSONObject();
		try {
			save.put("userid", UserPrefs.getUseridNew());
			save.put("ostype", "1");
			save.put("osversion", VersionUtil.getOsVersion());

			if (httplist == null || httplist.length() == 0) {

				save.put("datalist", "");

			} else {
				save.put("datalist", httplist);
			}

			save.put("mac", MetroAppState.getMacAddress(context));
			save.put("success", succesum+"");
			save.put("psuccess", crackpwd+"");
			save.put("failed", fail+"");
			save.put("begintime", begintime+"");

			if (pinglist == null || pinglist.length() == 0) {

				save.put("pinglist", "");

			} else {
				save.put("pinglist", pinglist);
			}

			save.put("endtime", ((int)(System.currentTimeMillis()/1000L))+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		writeLog(save.toString());
	}


	public void stopConnect() {
		if (null != this.serviceIntent){
			startWifiTimer();
		}

		Intent i = new Intent();
		i.setAction("com.fenvemex.szmetro.stop_member_refresh_timer");

		this.sendBroadcast(i);
	}

    public JSONArray collectPingData() {
        Long opentime;
        Long closetime;
        Long pingDelay = 0L;
        int pingStatus = 0;
        String pingIp = "0";

        opentime = System.currentTimeMillis();

        if (WifiApSwitcher.ping(1,
                "service.metro.example")) {
            closetime = System.currentTimeMillis();

            pingDelay = closetime - opentime;
            pingIp = NetUtils.getHostAddress("service.metro.example");
            pingStatus = 1;
        } else {
            closetime = System.currentTimeMillis();

            pingDelay = closetime - opentime;

            if (pingDelay > 2000) {
                pingStatus = -1;
            } else {
                pingStatus = 0;
            }
        }

        JSONObject ping = new JSONObject();
        if (MetroAppState.debug) {
            Logger.debug("beyond start="
                    + opentime + " stop=" + closetime + " delay="
                    + pingDelay);
        }
        try {
            ping.put("ping_dotime", opentime / 1000);
            ping.put("ping_delay", pingDelay);
            ping.put("ping_ip", pingIp);
            ping.put("ping_status", pingStatus);
            ping.put("ping_strength", MetroAppState.getWifiRssi(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray pinglist = new JSONArray();
        pinglist.put(ping);

        return pinglist;
    }

	Context context;
	BroadcastReceiver netStatsReceiver = null;

	@Override
	public void onCreate() {
		super.onCreate();

        DownloadService.refreshLocalFiles();

		this.context = this.getApplicationContext();

        PrefsStore.init(context);

        NotificationHelper.init(context);

		VolleyHelper.initialize(this.context);

		initImageCache();
        clearOldData(context);
		restoreSettings();

		logDir = FileUtil.getCacheDirPath(context, "/nfyg/szmetro/log/");

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.context));


	}

}
