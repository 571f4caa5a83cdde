package com.fenvemex.szmetro.account;

import static com.fenvemex.szmetro.account.Account.app;
import static com.fenvemex.szmetro.account.Account.received;
import static com.fenvemex.szmetro.account.Account.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.MyWifiContentProvider;
import com.fenvemex.szmetro.store.database.UserContract;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.LoginActivity;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** logout from the settings, the account store other apps can read. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Before
	public void setUp() throws Exception {
		Account.start();
	}

	int users() {
		try (Cursor c = app().getContentResolver().query(UserContract.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void logoutClearsTheMemberOnceAndReturnsToLogin() throws Exception {
		Account.member();
		String session = MetroAppState.sessionKey;
		assertEquals(1, users());
		Robolectric.buildActivity(MenuActivity.class).setup();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.settings_logout_btn).performClick();
		View yes = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.option_txt);
		yes.performClick();
		yes.performClick();
		until(() -> received("/api/userapp/logoutuser").contains(session));
		assertEquals(2, received("/api/userapp/logoutuser").split(session).length);
		assertEquals("", UserPrefs.getUseridNew());
		assertNull(MetroAppState.sessionKey);
		assertEquals(0, users());
		assertTrue(settings.isFinishing());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		boolean login = false;
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
			login |= i.getComponent().getClassName().equals(LoginActivity.class.getName());
		}
		assertTrue(login);
	}

	@Test
	public void theProviderKeepsTheSavedMember() {
		MyWifiContentProvider.saveUser(app(), "100001", "c0de", "13800000000");
		try (Cursor c = app().getContentResolver().query(UserContract.CONTENT_URI,
				new String[] { "user_code", "user_phone" }, "user_id=?", new String[] { "100001" }, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("c0de", c.getString(0));
			assertEquals("13800000000", c.getString(1));
		}
		MyWifiContentProvider.clearUser(app());
		assertEquals(0, users());
	}
}
