package com.fenvemex.szmetro.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.NetActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import stubserver.StubServer;

/** the home screen's net tile gets Internet access on the metro Wi-Fi, then opens NetActivity. */
@RunWith(RobolectricTestRunner.class)
public class NetTileTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MenuActivity menu;

	@Before
	public void member() throws Exception {
		Fresh.process();
		StubServer.start();
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		String key = data(StubServer.call("/api/userapp/getregcode?phoneno=" + phone)).getString("sessionkey");
		JSONObject user = data(StubServer.call("/api/userapp/reguser?sessionkey=" + key + "&regcode="
				+ StubServer.call("/stub/lastcode?phone=" + phone)));
		UserPrefs.setUseridNew(user.getString("uuid"));
		UserPrefs.setPassword(user.getString("ucode"));
		MetroAppState.sessionKey = null;
		MetroAppState.setForceUpdate(false);
	}

	private static JSONObject data(String answer) throws Exception {
		return new JSONObject(answer).getJSONObject("dataarr");
	}

	private Intent tapNet() throws Exception {
		menu.findViewById(R.id.net_layout).performClick();
		Intent[] next = new Intent[1];
		Fresh.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& NetActivity.class.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	private static int received(String path) throws Exception {
		return new org.json.JSONArray(StubServer.call("/stub/received?path=" + path)).length();
	}

	@Test
	public void onMetroWifiTheSessionIsRefreshedAndTheNetOpened() throws Exception {
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Fresh.until(() -> MetroAppState.sessionKey != null); // the saved member logs in
		MetroAppState.networkType = 2;
		int fresh = received("/api/userapp/freshuser"), change = received("/api/userapp/changenet");
		Intent net = tapNet();
		assertTrue(net.getBooleanExtra("isShow", false));
		assertEquals(fresh + 1, received("/api/userapp/freshuser"));
		assertEquals(change + 1, received("/api/userapp/changenet"));
		assertTrue(MetroAppState.isForceUpdate() && MetroAppState.isLoggedIn());
		// the net is open now: the tile goes straight to the page
		menu.findViewById(R.id.net_layout).performClick();
		assertEquals(NetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anExpiredSessionLogsInAgainBeforeTheNetIsOpened() throws Exception {
		MetroAppState.sessionKey = "expired";
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		MetroAppState.networkType = 2;
		int logins = received("/api/userapp/loginuser");
		assertTrue(tapNet().getBooleanExtra("isShow", false));
		assertEquals(logins + 1, received("/api/userapp/loginuser"));
		assertTrue(!"expired".equals(MetroAppState.sessionKey));
	}

	@Test
	public void withoutWifiAPromptShowsAndOnOtherNetworksThePageOpensAtOnce() throws Exception {
		MetroAppState.sessionKey = "any";
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		MetroAppState.networkType = -1;
		menu.findViewById(R.id.net_layout).performClick();
		ShadowProgressDialog dialog = shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog());
		assertEquals(app.getString(R.string.no_wifi_prompt), dialog.getMessage().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
		MetroAppState.networkType = 1;
		Intent net = tapNet();
		assertTrue(!net.getBooleanExtra("isShow", true));
	}
}
