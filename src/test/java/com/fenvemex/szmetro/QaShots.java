package com.fenvemex.szmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.connect.Radio;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.*;
import com.fenvemex.szmetro.widget.MapView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class QaShots {
	final Application app = RuntimeEnvironment.getApplication();
	static final File DIR = new File("/tmp/qa/shots");
	static final String PIC = "http://cdn.transit-portal.example/upload/img/p";

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		Fresh.process();
		new Radio(app).wifi("MyWiFi", "02:1a:11:00:00:01", Radio.ip(10, 10, 1, 23))
				.scan("MyWiFi", "02:1a:11:00:00:01", -55, "MyWiFi", "02:1a:11:00:00:02", -70);
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		MetroAppState.rssiThreshold = dm.widthPixels;
		MetroAppState.retryInterval = dm.heightPixels;
		DIR.mkdirs();
	}

	void idle(long ms) throws Exception {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	void member() throws Exception {
		String phone = "138" + (10000000 + (System.nanoTime() / 1000) % 89999999);
		String[] key = new String[1];
		new com.fenvemex.szmetro.network.RegCodeRequest(app, phone, new com.fenvemex.szmetro.network.RegCodeListener() {
			public void onSuccess(String p, String sessionKey) { key[0] = sessionKey; }
			public void onFailure(String e) { key[0] = "failed"; }
		}).send();
		Fresh.until(() -> key[0] != null);
		String code = StubServer.call("/stub/lastcode?phone=" + phone);
		boolean[] done = new boolean[1];
		new com.fenvemex.szmetro.network.RegisterRequest(app, phone, key[0], code, new com.fenvemex.szmetro.network.RegisterListener() {
			public void onSuccess() { done[0] = true; }
			public void onFailure() { done[0] = true; }
		}).send();
		Fresh.until(() -> done[0]);
		UserPrefs.setPhone(phone);
		MenuActivity.startLogin(app, UserPrefs.getUseridNew(), UserPrefs.getPassword());
		Fresh.until(() -> MetroAppState.selectedLine != null);
	}

	Activity shot(String name, Class<? extends Activity> c, Intent intent) throws Exception {
		if (intent == null) intent = new Intent(app, c);
		else intent.setClass(app, c);
		Activity a;
		try {
			a = Robolectric.buildActivity(c, intent).setup().get();
		} catch (Throwable e) {
			System.out.println("[qa] CRASH " + name + ": " + e);
			e.printStackTrace(System.out);
			throw e;
		}
		idle(3000);
		write(a.getWindow().getDecorView(), name);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) write(d.getWindow().getDecorView(), name + "-dialog");
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		if (p != null && p.isShowing()) write(p.getContentView().getRootView(), name + "-popup");
		return a;
	}

	void write(View root, String name) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) { System.out.println("[qa] empty " + name); return; }
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[qa] shot " + name);
	}

	@Test public void guide() throws Exception { shot("Guide", GuideActivity.class, null); }
	@Test public void login() throws Exception { shot("Login", LoginActivity.class, null); }
	@Test public void menuLocked() throws Exception { UserPrefs.setMenuLock(true); shot("MenuLocked", MenuActivity.class, null); }
	@Test public void menuUnlocked() throws Exception { member(); UserPrefs.setMenuLock(false); shot("MenuUnlocked", MenuActivity.class, null); }
	@Test public void net() throws Exception { shot("Net", NetActivity.class, null); }
	@Test public void advertiseWeb() throws Exception {
		shot("AdvertiseWebView", AdvertiseWebViewActivity.class, new Intent().putExtra("url", "http://service.metro-portal.example/wifi/rule.html"));
	}
	@Test public void fullScreenAd() throws Exception {
		Robolectric.buildService(com.fenvemex.szmetro.service.AdvertiseService.class).create();
		idle(4000);
		shot("FullScreenAdvertise", FullScreenAdvertiseActivity.class, new Intent().putExtra("adid", "7"));
	}
	@Test public void message() throws Exception { member(); shot("Message", MessageActivity.class, null); }
	@Test public void metroMessage() throws Exception { member(); shot("MetroMessage", MetroMessageActivity.class, null); }
	@Test public void messageDetail() throws Exception {
		shot("MessageDetail", MessageDetailActivity.class, new Intent().putExtra("informationid", 101).putExtra("mode", 1));
	}
	@Test public void picset() throws Exception {
		MessageBean bean = new MessageBean();
		bean.setInformationid(102);
		bean.setTypeid(1);
		bean.setMediatype("3");
		bean.setInformationtitle("车站图集");
		bean.setPicset("[{\"src\":\"" + PIC + "1.png\",\"alt\":\"站厅\"},{\"src\":\"" + PIC + "2.png\",\"alt\":\"站台\"}]");
		bean.convertPicset();
		shot("Picset", PicsetActivity.class, new Intent().putExtra("bean", bean));
	}
	@Test public void detailPic() throws Exception {
		ArrayList<String[]> imgs = new ArrayList<String[]>();
		imgs.add(new String[] { PIC + "1.png", "站厅" });
		imgs.add(new String[] { PIC + "2.png", "站台" });
		shot("DetailPic", DetailPicActivity.class, new Intent().putExtra("title", "车站图集").putExtra("imgs", imgs).putExtra("url", PIC + "2.png"));
	}
	@Test public void collect() throws Exception { shot("Collect", CollectActivity.class, null); }
	@Test public void channel() throws Exception { shot("Channel", ChannelActivity.class, null); }
	@Test public void publish() throws Exception { member(); shot("Publish", PublishActivity.class, null); }
	@Test public void stationInfo() throws Exception {
		member();
		shot("MetroMessage0", MetroMessageActivity.class, null);
		StationBean s = null;
		for (StationBean b : MapView.stations) { if (b.getLineName2() != null) { s = b; break; } }
		if (s == null) s = MapView.stations.get(0);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", s);
		shot("StationInfo", StationInfoActivity.class, new Intent().putExtra("bundle", bundle));
	}
	@Test public void getPeanut() throws Exception { member(); shot("GetPeanut", GetPeanutActivity.class, null); }
	@Test public void question() throws Exception { member(); shot("Question", QuestionActivity.class, null); }
	@Test public void other() throws Exception { member(); shot("Other", OtherActivity.class, null); }
	@Test public void peanut() throws Exception { member(); shot("Peanut", PeanutActivity.class, null); }
	@Test public void settingAll() throws Exception { member(); shot("SettingAll", SettingAllActivity.class, null); }
	@Test public void setting() throws Exception { member(); shot("Setting", SettingActivity.class, null); }
	@Test public void settingTextSize() throws Exception { shot("SettingTextSize", SettingTextSizeActivity.class, null); }
	@Test public void feedback() throws Exception { member(); shot("Feedback", FeedbackActivity.class, null); }
	@Test public void about() throws Exception { shot("About", AboutActivity.class, null); }
	@Test public void memberA() throws Exception { member(); shot("Member", MemberActivity.class, null); }
	@Test public void memberFace() throws Exception { member(); shot("MemberFace", MemberFaceActivity.class, new Intent().putExtra("face", UserPrefs.getFaceurl())); }
	@Test public void instrest() throws Exception { member(); shot("Instrest", InstrestActivity.class, null); }
}
