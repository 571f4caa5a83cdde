package com.fenvemex.szmetro.home;

import static com.fenvemex.szmetro.home.AdvertiseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.service.PushService;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.LoginActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PublishActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * PushService on the mosquitto broker at 127.0.0.1:1883 (push.example through stubs/hosts); a message
 * becomes a notification that opens the screen its act names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MqttClient sender;
	private PushService service;

	@Before
	public void connected() throws Exception {
		Fresh.process();
		// a client id of its own: the service of an earlier test is still connected
		UserPrefs.setDeviceId("dev" + System.nanoTime());
		UserPrefs.setUseridNew("u1");
		sender = new MqttClient("tcp://127.0.0.1:1883", "test-sender", new MemoryPersistence());
		sender.connect();
		service = Robolectric.buildService(PushService.class).create().get();
		service.onStartCommand(new Intent(app, PushService.class).setAction("nfyg.START"), 0, 1);
	}

	@After
	public void disconnect() throws Exception {
		sender.disconnect();
		service.onStartCommand(new Intent(app, PushService.class).setAction("nfyg.STOP"), 0, 2);
	}

	/** Publishes until the service's notification shows this title (the subscription may still be on its way). */
	private Intent push(String topic, String title, String act, String mk1) throws Exception {
		String json = "{\"msg\":{\"mtitle\":\"" + title + "\",\"mtext\":\"正文\"},\"mact\":{\"act\":\"" + act
				+ "\",\"mk1\":\"" + mk1 + "\",\"mk2\":\"\"}}";
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> {
			Notification shown = shadowOf(manager).getNotification(0);
			if (shown != null && title.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
				return true;
			}
			try {
				sender.publish(topic, json.getBytes("UTF-8"), 1, false);
				Thread.sleep(200);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return false;
		});
		Notification shown = shadowOf(manager).getNotification(0);
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		return shadowOf(shown.contentIntent).getSavedIntent();
	}

	@Test
	public void messagesForAllAndForTheUserOpenTheirScreens() throws Exception {
		Intent news = push("nfyg/mywifi/sz/all/1", "新闻", "1", "101");
		assertEquals(MessageDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(101, news.getIntExtra("informationid", 0));
		Intent login = push("nfyg/mywifi/sz/guest/1", "请登录", "20", "");
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		app.sendBroadcast(new Intent("com.fenvemex.szmetro.login_success"));
		Intent publication = push("nfyg/mywifi/sz/u1/1", "周刊", "5", "7");
		assertEquals(PublishActivity.class.getName(), publication.getComponent().getClassName());
		assertEquals(7, publication.getIntExtra("pid", 0));
	}

	@Test
	public void connectingSchedulesTheKeepAlive() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		waitFor(() -> alarms.getScheduledAlarms().size() > 0);
		ShadowAlarmManager.ScheduledAlarm keepAlive = alarms.getScheduledAlarms().get(0);
		assertEquals(60 * 1000, keepAlive.interval);
		assertEquals("nfyg.KEEP_ALIVE", shadowOf(keepAlive.operation).getSavedIntent().getAction());
	}

	@Test
	public void droppedByTheBrokerTheReconnectAlarmSubscribesAgain() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		waitFor(() -> alarms.getScheduledAlarms().size() > 0);
		// push.example unreachable for a while (through a SOCKS proxy on a port nothing listens on), so the
		// reconnect right after the drop fails
		ProxySelector normal = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList("push.example".equals(uri.getHost())
						? new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)) : Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		// the broker drops the service when another client takes its client id
		MqttClient intruder = new MqttClient("tcp://127.0.0.1:1883", "nfyg/" + UserPrefs.getDeviceId(), new MemoryPersistence());
		try {
			intruder.connect();
			waitFor(() -> onlyAlarm(alarms, "nfyg.RECONNECT"));
		} finally {
			ProxySelector.setDefault(normal);
			intruder.disconnect();
		}
		assertEquals(10000, UserPrefs.getRetryInterval());
		service.onStartCommand(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent(), 0, 3);
		// this service (not one of an earlier test, still connected) subscribed again: its keep-alive is back
		waitFor(() -> onlyAlarm(alarms, "nfyg.KEEP_ALIVE"));
		push("nfyg/mywifi/sz/all/2", "重连", "20", "");
	}

	private static boolean onlyAlarm(ShadowAlarmManager alarms, String action) {
		return alarms.getScheduledAlarms().size() == 1
				&& action.equals(shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
	}
}
