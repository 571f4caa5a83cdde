package com.fenvemex.szmetro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void urlEndingInHashHashGetsTheUserIdAndPagesReachTheBridge() throws Exception {
		Fresh.process();
		UserPrefs.setUseridNew("u1");
		MetroAppState.sessionKey = "s1";
		Activity browser = Robolectric.buildActivity(AdvertiseWebViewActivity.class,
				new Intent(app, AdvertiseWebViewActivity.class).putExtra("url", "http://points.portal.example/api/netuser?##"))
				.setup().get();
		WebView page = (WebView) browser.findViewById(R.id.webView);
		assertEquals("http://points.portal.example/api/netuser?userid=u1", shadowOf(page).getLastLoadedUrl());

		Object bridge = shadowOf(page).getJavascriptInterface("android");
		Method rules = bridge.getClass().getMethod("openRuleView");
		assertTrue(rules.isAnnotationPresent(JavascriptInterface.class));
		rules.setAccessible(true);
		rules.invoke(bridge);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AdvertiseWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://accounts.transitportal.example/api/userwork?sessionkey=s1", opened.getStringExtra("url"));
	}
}
