package com.fenvemex.szmetro.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.network.MenuListRequest;
import com.fenvemex.szmetro.ui.activity.ChannelActivity;
import com.fenvemex.szmetro.ui.activity.MessageActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** the channel editor reorders and moves channels, saves the order and the news tabs follow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelEditorTest {
	final Application app = RuntimeEnvironment.getApplication();
	final FinalDb db = FinalDb.create(app);

	/** Names in the database's order for one fset. */
	String names(int fset) {
		List<String> names = new ArrayList<String>();
		for (MenuBean m : db.findAllByWhere(MenuBean.class, "fset==" + fset + " order by morder asc")) {
			names.add(m.getLname());
		}
		return names.toString();
	}

	static List<String> texts(View v, List<String> into) {
		if (v instanceof TextView) {
			into.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), into);
			}
		}
		return into;
	}

	/** A touch on the window at the centre of view, moved by dx, released after holdMillis. */
	void touch(ChannelActivity activity, View view, int dx, long holdMillis) throws Exception {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4 && dx != 0; step++) {
			window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + dx * step / 4f, y, 0));
		}
		Thread.sleep(holdMillis);
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x + dx, y, 0));
		News.await("layout", () -> true);
	}

	int updates() {
		int updates = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			updates += "menu_update".equals(sent.getAction()) ? 1 : 0;
		}
		return updates;
	}

	@Test
	public void dragReordersTapMovesAndBackSavesAndBroadcasts() throws Exception {
		StubServer.start();
		News.start();
		new MenuListRequest(app).start();
		News.await("channels", () -> updates() == 1);
		MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals("[头条, 本地, 地铁, 体育, 财经]", texts(news.findViewById(R.id.tab_container), new ArrayList<String>()).toString());

		ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		News.await("layout", () -> true);
		ViewGroup top = (ViewGroup) activity.findViewById(R.id.top_grid);
		assertEquals("[头条, 本地, 地铁, 体育, 财经]", texts(top, new ArrayList<String>()).toString());
		// a tap on the offered 娱乐 moves it up to the shown channels
		touch(activity, ((ViewGroup) activity.findViewById(R.id.bottom_grid)).getChildAt(0), 0, 0);
		assertEquals("[头条, 本地, 地铁, 体育, 财经, 娱乐]", texts(top, new ArrayList<String>()).toString());
		// drag 娱乐 one cell to the left, over 财经
		touch(activity, top.getChildAt(5), -top.getChildAt(5).getWidth(), 400);
		assertEquals("[头条, 本地, 地铁, 体育, 娱乐, 财经]", texts(top, new ArrayList<String>()).toString());
		// 体育 sits in the last of the 4 columns: dragged past its right edge it stays, not into the next row
		touch(activity, top.getChildAt(3), top.getChildAt(3).getWidth(), 400);
		assertEquals("[头条, 本地, 地铁, 体育, 娱乐, 财经]", texts(top, new ArrayList<String>()).toString());
		// a tap moves 体育 down to the other channels
		touch(activity, top.getChildAt(3), 0, 0);
		assertEquals(2, db.findAllByWhere(MenuBean.class, "lname='体育'").get(0).getFset());
		assertEquals("[头条, 本地, 地铁, 娱乐, 财经]", texts(top, new ArrayList<String>()).toString());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[娱乐, 财经]", names(1));
		assertEquals("[体育]", names(2));
		assertEquals(2, updates());
		News.await("tabs", () -> texts(news.findViewById(R.id.tab_container), new ArrayList<String>()).toString()
				.equals("[头条, 本地, 地铁, 娱乐, 财经]"));
	}
}
