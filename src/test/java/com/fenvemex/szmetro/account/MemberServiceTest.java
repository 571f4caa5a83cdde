package com.fenvemex.szmetro.account;

import static com.fenvemex.szmetro.account.Account.app;
import static com.fenvemex.szmetro.account.Account.received;
import static com.fenvemex.szmetro.account.Account.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.service.MemberService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** MemberService counts use time while the app is on top, posts it each minute, refreshes the session. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {
	ServiceController<MemberService> controller;
	MemberService service;
	ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();

	@Before
	public void setUp() throws Exception {
		Account.start();
		Account.member();
		controller = Robolectric.buildService(MemberService.class);
		service = controller.create().get();
		// the 5 s ticks are run by hand below
		service.stopRefreshTimer();
		service.startRefreshTimer(3600000L);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		MetroAppState.networkType = 2;
	}

	@After
	public void tearDown() {
		service.stopRefreshTimer();
		MetroAppState.networkType = -1;
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			service.timerTask.run();
		}
	}

	@Test
	public void aMinuteOfUseIsPostedAndALostSessionLogsInAgain() throws Exception {
		String session = MetroAppState.sessionKey;
		top.baseActivity = new ComponentName("other.app", "other.app.Main");
		ticks(12);
		top.baseActivity = new ComponentName(app().getPackageName(), "x");
		ticks(11);
		Thread.sleep(300);
		assertFalse(received("/api/userapp/postusetime").contains(session));
		ticks(1);
		until(() -> received("/api/userapp/postusetime").contains("\"sessionkey\":\"" + session + "\",\"ttype\":\"0\",\"usetime\":\"60\""));

		// at 600 s the session is refreshed; the server no longer knows it, so the member logs in again
		ticks(95);
		MetroAppState.sessionKey = "lost";
		ticks(1);
		until(() -> received("/api/userapp/freshuser").contains("\"lost\""));
		until(() -> MetroAppState.sessionKey != null && !MetroAppState.sessionKey.equals("lost"));
		assertTrue(received("/api/userapp/loginuser").length() > 0);
	}

	@Test
	public void anEndedServicePostsNoMoreUseTime() throws Exception {
		String session = MetroAppState.sessionKey;
		top.baseActivity = new ComponentName(app().getPackageName(), "x");
		ticks(11);
		service.stopRefreshTimer();
		service.startRefreshTimer(300L);
		controller.destroy();
		Thread.sleep(1500);
		assertFalse(received("/api/userapp/postusetime").contains(session));
	}
}
