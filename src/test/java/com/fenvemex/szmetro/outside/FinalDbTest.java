package com.fenvemex.szmetro.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.bean.WifiAPBean;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The afinal FinalDb stand-in on the project's beans, with where clauses as the code writes them. */
@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {
	final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

	static AdvertiseBean ad(String adid, String key, int gotype) {
		AdvertiseBean bean = new AdvertiseBean();
		bean.setAdid(adid);
		bean.setAdltkey(key);
		bean.setGotype(gotype);
		return bean;
	}

	@Test
	public void savesFindsUpdatesAndDeletesAnAd() {
		db.save(ad("7", "appLoad", 2));
		db.save(ad("8", "news", 0));

		List<AdvertiseBean> found = db.findAllByWhere(AdvertiseBean.class, "adltkey = 'appLoad'");
		assertEquals(1, found.size());
		AdvertiseBean splash = found.get(0);
		assertEquals("7", splash.getAdid());
		assertEquals(2, splash.getGotype());
		assertTrue(splash.getId() > 0);

		splash.setPic("http://ad.example/p.png");
		db.update(splash);
		assertEquals("http://ad.example/p.png", db.findAllByWhere(AdvertiseBean.class, "adid = '7'").get(0).getPic());
		// the other row is untouched by the update by id
		assertEquals(null, db.findAllByWhere(AdvertiseBean.class, "adid = '8'").get(0).getPic());

		db.delete(splash);
		assertEquals(0, db.findAllByWhere(AdvertiseBean.class, "adltkey = 'appLoad'").size());
		db.deleteByWhere(AdvertiseBean.class, null);
		assertEquals(0, db.findAll(AdvertiseBean.class).size());
	}

	/** Unannotated fields are columns under their own names; update by a where clause as WifiApSaveTask does. */
	@Test
	public void updatesByWhereOnFieldNamedColumns() {
		db.save(new WifiAPBean("metro", "aa:bb", 1, 5));
		db.update(new WifiAPBean("metro-2", "aa:bb", 2, 6), "macAddr=\"aa:bb\"");

		List<WifiAPBean> aps = db.findAllByWhere(WifiAPBean.class, "macAddr = \"aa:bb\"");
		assertEquals(1, aps.size());
		assertEquals("metro-2", aps.get(0).getSSID());
		assertEquals(6, aps.get(0).getLocation());
	}

	/** A where clause that carries its own order by, as HomeMenuView's. */
	@Test
	public void keepsTheOrderByOfTheWhereClause() {
		int[] orders = { 3, 1, 2 };
		for (int i = 0; i < orders.length; i++) {
			MenuBean menu = new MenuBean();
			menu.setMenu_id(10 + i);
			menu.setFset(1);
			menu.setMorder(orders[i]);
			db.save(menu);
		}
		List<MenuBean> menus = db.findAllByWhere(MenuBean.class, "fset==1 order by morder asc");
		assertEquals(3, menus.size());
		assertEquals(11, menus.get(0).getMenu_id());
		assertEquals(12, menus.get(1).getMenu_id());
		assertEquals(10, menus.get(2).getMenu_id());
	}
}
