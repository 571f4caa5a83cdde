package com.fenvemex.szmetro.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.MetroMessageActivity;
import com.fenvemex.szmetro.ui.activity.StationInfoActivity;
import com.fenvemex.szmetro.widget.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the metro map built from szmetrodata.txt, locating, the station screen and the metro-news ticker. */
@RunWith(RobolectricTestRunner.class)
public class MetroMapTest {
	@Before
	public void setUp() throws Exception {
		Metro.fresh();
	}

	@Test
	public void aTappedStationOfTheAssetOpensItsLinesTimesAndExits() throws Exception {
		// the map is opened twice: the second opening reads the asset again without doubling its stations
		Robolectric.buildActivity(MetroMessageActivity.class).setup();
		Activity a = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		// 49 entries; the 13 second entries of transfer stations join the station at the same place
		assertEquals(36, MapView.stations.size());
		PopupWindow p = Metro.tap(a, "老街");
		assertTrue(Metro.texts(p.getContentView()).startsWith("老街|罗宝线|龙岗线|"));
		Intent info = Metro.detail(a, p);
		assertEquals(StationInfoActivity.class.getName(), info.getComponent().getClassName());
		Activity s = Robolectric.buildActivity(StationInfoActivity.class, info).setup().get();
		String shown = Metro.texts(s.findViewById(android.R.id.content));
		assertTrue(shown, shown.startsWith("站点信息|老街|到站提醒|罗宝线|开往|罗湖|首/末班车|06:57/23:27|开往|机场东|首/末班车|06:36/23:06|"
				+ "换乘线路|龙岗线|开往|益田|首/末班车|06:45/23:15|开往|双龙|首/末班车|06:42/23:12|"));
		assertTrue(shown, shown.endsWith("|出口信息|A出口|东门步行街|B出口|解放路、新园路|C出口|深南东路|"));
	}

	@Test
	public void locateCentresTheMapOnTheStationTheServerReports() throws Exception {
		Metro.signIn();
		Activity a = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		View locate = a.findViewById(R.id.ivCenterMap);
		locate.performClick();
		locate.performClick();
		assertTrue(ShadowToast.showedToast("正在定位中…"));
		Metro.popup(a, "国贸");
		MapView map = a.findViewById(R.id.station_mapview);
		View frame = (View) map.getParent();
		assertEquals(frame.getWidth() / 2f, map.getLeft() + 1350 * Metro.scale(map), 2);
		assertEquals(frame.getHeight() / 2f, map.getTop() + 700 * Metro.scale(map), 2);
	}

	@Test
	public void locateFailureShowsTheDialog() throws Exception {
		// no member session: the back end reports no site
		Activity a = Robolectric.buildActivity(MetroMessageActivity.class).setup().get();
		a.findViewById(R.id.ivCenterMap).performClick();
		Metro.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null);
		String shown = Metro.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("定位失败|") && shown.contains("不能获取您当前位置信息|"));
	}

	@Test
	public void theTickerRollsMetroNewsAndOpensTheDetail() throws Exception {
		ActivityController<MetroMessageActivity> c = Robolectric.buildActivity(MetroMessageActivity.class).setup();
		c.windowFocusChanged(true);
		TextView title = c.get().findViewById(R.id.tv_station);
		Metro.waitFor("ticker", () -> title.getText().length() > 0);
		assertEquals("罗湖站A口恢复通行", title.getText().toString());
		assertTrue(Metro.received("/api/newsinfo/newslist").contains("\"menuid\":\"12\""));
		title.performClick();
		Intent detail = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1201, detail.getIntExtra("informationid", 0));
		assertEquals(1, detail.getIntExtra("metro", 0));
	}
}
