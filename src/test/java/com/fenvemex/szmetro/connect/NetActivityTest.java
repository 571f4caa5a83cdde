package com.fenvemex.szmetro.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.activity.NetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the discover page, its app grid and the web search. */
@RunWith(RobolectricTestRunner.class)
public class NetActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private NetActivity page;

	@Before
	public void open() throws Exception {
		Fresh.process();
		StubServer.start();
		page = Robolectric.buildActivity(NetActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
	}

	private String openedUrl() {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AdvertiseWebViewActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	@Test
	public void theGridShowsTheNavigationCellThenTheServersApps() throws Exception {
		GridView grid = (GridView) page.findViewById(R.id.gridLayout);
		Fresh.until(() -> grid.getAdapter().getCount() == 4);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("网址导航", ((TextView) first.findViewById(R.id.app_name_tv_id)).getText().toString());
		first.performClick();
		assertEquals("http://www.hao123.com", openedUrl());

		View app1 = grid.getAdapter().getView(1, null, grid);
		assertEquals("消消乐", ((TextView) app1.findViewById(R.id.app_name_tv_id)).getText().toString());
		app1.performClick();
		assertEquals("消消乐还在应用市场，请安装之后再打开", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anEmptySearchIsRefusedAndAQueryOpensTheSearchPage() {
		View search = page.findViewById(R.id.searchButton);
		search.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		((EditText) page.findViewById(R.id.searchInput)).setText("2号线 末班车");
		search.performClick();
		assertEquals("http://www.baidu.com/s?wd=" + Uri.encode("2号线 末班车"), openedUrl());
	}
}
