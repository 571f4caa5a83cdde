package com.fenvemex.szmetro.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.WifiAPBean;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.WifiApSwitcher;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** every tick of ConnectService's 2-s timer runs one step of the AP switch. */
@RunWith(RobolectricTestRunner.class)
public class WifiApSwitcherTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Radio radio = new Radio(app);
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	@Before
	public void fresh() throws Exception {
		Fresh.process();
		MetroAppState.userLocation = 0;
		radio.none().scan("MyWiFi", "aa:bb:cc:00:00:01", -60, "MyWiFi", "aa:bb:cc:00:00:02", -95,
				"Cafe", "aa:bb:cc:00:00:03", -30);
	}

	private static void tick(WifiApSwitcher switcher, int n) {
		for (int i = 0; i < n; i++) {
			switcher.runStateMachine();
		}
	}

	@Test
	public void joinsTheOpenMyWifiAboveMinus90AndStoresTheAp() throws Exception {
		UserPrefs.setApSwitchAutoStatus(true);
		WifiApSwitcher switcher = new WifiApSwitcher(app);
		tick(switcher, 3); // scan, read the results, connect
		List<WifiConfiguration> added = wifi.getConfiguredNetworks();
		assertEquals(1, added.size());
		assertEquals("\"MyWiFi\"", added.get(0).SSID);
		assertTrue(added.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertEquals(added.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

		// the phone joins the AP and gets an address in zone 2 (10.10/16)
		radio.wifi("MyWiFi", "aa:bb:cc:00:00:01", Radio.ip(10, 10, 4, 9));
		tick(switcher, 3); // the check comes on the third tick
		assertEquals(2, MetroAppState.userLocation);
		assertEquals("aa:bb:cc:00:00:01", MetroAppState.currentBssid);
		FinalDb db = FinalDb.create(app);
		List<WifiAPBean> saved = null;
		for (int i = 0; i < 100 && (saved == null || saved.isEmpty()); i++) {
			Thread.sleep(20);
			saved = db.findAllByWhere(WifiAPBean.class, "macAddr=\"aa:bb:cc:00:00:01\"");
		}
		assertEquals(1, saved.size());
		assertEquals(2, saved.get(0).getLocation());
		assertEquals(Radio.ip(10, 10, 4, 9), saved.get(0).getIpAddr());
	}

	@Test
	public void prefersTheScannedApStoredForTheCurrentLocation() {
		UserPrefs.setApSwitchAutoStatus(true);
		MetroAppState.userLocation = 2;
		FinalDb.create(app).save(new WifiAPBean("MyWiFi", "aa:bb:cc:00:00:02", Radio.ip(10, 10, 4, 9), 2));
		radio.scan("MyWiFi", "aa:bb:cc:00:00:01", -60, "MyWiFi", "aa:bb:cc:00:00:02", -70);
		tick(new WifiApSwitcher(app), 3); // scan, read the results, connect
		List<WifiConfiguration> added = wifi.getConfiguredNetworks();
		assertEquals(1, added.size());
		assertEquals("aa:bb:cc:00:00:02", added.get(0).BSSID);
	}

	@Test
	public void staysOffWhenTheSwitchIsOffOrNoMyWifiIsStrongEnough() {
		UserPrefs.setApSwitchAutoStatus(false);
		tick(new WifiApSwitcher(app), 6);
		assertTrue(wifi.getConfiguredNetworks().isEmpty());

		UserPrefs.setApSwitchAutoStatus(true);
		radio.scan("MyWiFi", "aa:bb:cc:00:00:02", -95, "Cafe", "aa:bb:cc:00:00:03", -30);
		tick(new WifiApSwitcher(app), 6);
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
	}
}
