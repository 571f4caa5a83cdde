package com.fenvemex.szmetro.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.service.ConnectService;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.widget.MessageDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** ConnectService follows the active network. */
@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Radio radio = new Radio(app);

	@Before
	public void startService() throws Exception {
		Fresh.process();
		MetroAppState.setLoggedIn(false);
		MetroAppState.setDeviceToken("");
		radio.none();
		Robolectric.buildService(ConnectService.class).create().startCommand(0, 1);
	}

	@After
	public void stopService() {
		app.sendBroadcast(new Intent("com.fenvemex.szmetro.main_destroy"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void change() {
		radio.announce();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void metroWifiIsRecordedAndAnnouncedOncePerSsid() {
		radio.wifi("MyWiFi-Line1", "aa:bb:cc:00:00:01", Radio.ip(10, 10, 1, 5));
		change();
		assertEquals(2, MetroAppState.networkType);
		assertEquals("10.10.1.5", MetroAppState.getDeviceToken());
		assertEquals("aa:bb:cc:00:00:01", MetroAppState.getUserToken());
		assertEquals(app.getString(R.string.info_connected), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		change();
		assertEquals(1, ShadowToast.shownToastCount());

		radio.wifi("CoffeeShop", "aa:bb:cc:00:00:09", Radio.ip(192, 168, 1, 20));
		change();
		assertEquals(0, MetroAppState.networkType);
		assertEquals("192.168.1.20", MetroAppState.getDeviceToken());
		radio.none();
		change();
		assertEquals(-1, MetroAppState.networkType);
		assertEquals("", MetroAppState.getDeviceToken());
	}

	@Test
	public void aNewAddressOnMetroWifiWhileLoggedInIsReportedToTheServer() throws Exception {
		StubServer.start();
		int sent = changenets();
		MetroAppState.setLoggedIn(true);
		radio.wifi("MyWiFi", "aa:bb:cc:00:00:01", Radio.ip(10, 10, 1, 5));
		change();
		Fresh.until(() -> changenets() == sent + 1);
		radio.wifi("MyWiFi", "aa:bb:cc:00:00:02", Radio.ip(10, 10, 1, 5));
		change();
		radio.wifi("MyWiFi", "aa:bb:cc:00:00:03", Radio.ip(10, 12, 9, 1));
		change();
		Fresh.until(() -> changenets() == sent + 2);
	}

	private static int changenets() throws Exception {
		return new JSONArray(StubServer.call("/stub/received?path=/api/userapp/changenet")).length();
	}

	@Test
	public void leavingMetroWifiForMobileDataWarnsOnce() {
		radio.mobile();
		change();
		assertEquals(1, MetroAppState.networkType);
		assertNull(ShadowDialog.getLatestDialog());

		radio.wifi("mywifi-2", "aa:bb:cc:00:00:01", Radio.ip(10, 12, 0, 7));
		change();
		radio.mobile();
		change();
		assertEquals(1, MetroAppState.networkType);
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		change();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
