/*
 * Shows a rotating ad strip and, when menuId is set, hands loading, binding, layout and page
 * changes to AdvertiseBaseView. Without a menuId it reads rows whose adltkey equals keyPrefix. It
 * does this at once in loadAdvertises, or on a worker thread through AppAdvertiseLoader.
 * bindAdvertises then turns the rows into a looping list: a publication item goes first, the last
 * item is copied to the front and the first to the back. onPageSelected uses those two copies to
 * jump back into the real range, so swiping wraps around.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.MenuActivity;
import com.fenvemex.szmetro.ui.activity.MessageActivity;
import com.fenvemex.szmetro.ui.adapter.AdvertiseAdapter;
import com.fenvemex.szmetro.ui.view.HomeMenuView;
import com.fenvemex.szmetro.util.StatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 基础界面顶部广告；带menuId时为按菜单读取的广告view（资讯频道头部），读写都走基类
 */
public class AppAdvertiseView extends AdvertiseBaseView {
	
	public static HashMap<String, AppAdvertiseView> instances = new HashMap<String, AppAdvertiseView>();
	Context context;

	public AppAdvertiseView(Context context, String adLocKey, String title) {
		super(context, adLocKey, title);
		this.context = context;
		// The adapter wraps the same advertises list that bindAdvertises fills, so refreshAdapter
		// only has to hand that list back to it.
		pagerAdapter = new AdvertiseAdapter(this.context, advertises);
	}

	/**
	 * 按广告位加载图片
	 */
	@Override
	public int loadAdvertises(int delay) {
		// With a menuId the base class does the reading. Otherwise rows are matched on keyPrefix
		// exactly, bound at once and their count returned, 0 when empty; delay is not used on this
		// path.
		if (menuId != null) {
			return super.loadAdvertises(delay);
		}
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class, "adltkey = '"+this.keyPrefix+"'");
		bindAdvertises(list);
		return list.size();
	}

	@Override
	public void createPager(Context context) {
		pager = new AppAdvertisePager(this, context);
	}

	/**
	 * Records the event only when this view's menu is the selected home menu and MessageActivity
	 * is showing, or, without a menuId, when MenuActivity is in the foreground.
	 */
	@Override
	public void logMessage(String msg) {
		//只有当前菜单并且页面在前台才统计
		if (menuId != null ? HomeMenuView.currentMenuId == Integer.valueOf(menuId) && MessageActivity.isShowing
				: MenuActivity.isForeground) {
			StatHelper.recordDbEvent(db, msg, 1);
		}
	}

	@Override
	public void bindAdvertises(List<AdvertiseBean> list) {
		if (menuId != null) {
			super.bindAdvertises(list);
			return;
		}
		// Any running autoplay timer is stopped before the list is rebuilt.
		stopTimer();
		advertises.clear();
		
		// Only the first PublicationBean row with a title is used; its image, title, source and
		// click count fill an AdvertiseBean that has no adid. With no such row the empty
		// AdvertiseBean is still shown.
		List<PublicationBean> publicationBeans = db.findAllByWhere(PublicationBean.class, "title is not null");
		AdvertiseBean publicationBean = new AdvertiseBean();
		if (publicationBeans.size() > 0) {
			publicationBean.setPic(publicationBeans.get(0).getMpica());
			publicationBean.setPicdesc(publicationBeans.get(0).getTitle());
			publicationBean.setAdname(publicationBeans.get(0).getSource());
			publicationBean.setAdltkey(publicationBeans.get(0).getClicknum());
		}
		
		if(list.size()>0){
			indicatorContainer.setVisibility(View.VISIBLE);
			
			// Example: rows A,B become P,A,B after this insert, and advertises becomes B,P,A,B,P,
			// where positions 0 and 4 are copies for wrapping. The insert also changes the
			// caller's list.
			list.add(0, publicationBean);
			advertises.add(list.get(list.size() - 1));
			advertises.addAll(list);
			advertises.add(list.get(0));
		} else {
			// With no rows only the publication item is shown and the indicator dots are hidden.
			advertises.add(publicationBean);
			indicatorContainer.setVisibility(View.INVISIBLE);
		}
		setupPager();
		if (advertises.size() > 1) {
			// In the looping case item 0 is a copy of the last row; if it has an adid, its
			// showtime in seconds sets the autoplay interval, so "5" gives 5000 ms. Otherwise only
			// its caption is shown.
			if (null != advertises.get(0).getAdid()) {
				//自动播放图片
				int displayTime = Integer.valueOf(advertises.get(0).getShowtime());
				int delay = displayTime * 1000;
				stopTimer();
				startTimer(delay, 0, 0);
			} else {
				AdvertiseBean ad = advertises.get(0);
				descriptionView.setText(ad.getPicdesc());
			}
		} else {
			//没有轮播
			AdvertiseBean ad = advertises.get(0);
			// A single item is never paged, so its view is recorded here, and only when it has an
			// adid.
			if (null != ad.getAdid()) {
				StatHelper.recordDbEvent(db, ad.getAdid(), 1);
			}
			descriptionView.setText(ad.getPicdesc());
		}
	}

	@Override
	public int createRootView() {
		if (menuId != null) {
			return super.createRootView();
		}
		// The height is the screen height less the status bar and the base title bar: for example
		// 1920 - 60 - 144 gives 1716 pixels.
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.view_appadvertise, null);
		float screenHeight = UserPrefs.getScreenHeight() - UserPrefs.getScreenStatusHeight(); //屏幕高度像素
		Resources resources = hostContext.getResources();
		int baseHeight = resources.getDimensionPixelOffset(R.dimen.base_titlebar_height);
		int viewHeight = (int) (screenHeight - baseHeight);
		return viewHeight;
	}

	@Override
	public void onPageSelected(int position) {
		if (menuId != null) {
			super.onPageSelected(position);
			return;
		}
		// Reaching the last position, a copy of the first real item, jumps to position 1; reaching
		// 0 jumps to size - 2, the last real item. With a scroll duration of 500 the jump has no
		// animation.
		if(advertises.size()-1 == position){
			if (scroller.getScrollDuration() == 500) {
				pager.setCurrentItem(1, false);
			} else {
				pager.setCurrentItem(1);
			}
		}
		
		if(position == 0){
			if (scroller.getScrollDuration() == 500) {
				pager.setCurrentItem(advertises.size() - 2, false);
			} else {
				pager.setCurrentItem(advertises.size() - 2);
			}
		}
		
		AdvertiseBean ad = advertises.get(pager.getCurrentItem());
		descriptionView.setText(ad.getPicdesc());
		
		// Maps the pager position to a dot index: with 5 items, position 1 gives 0, position 3
		// gives 2, and position 4 is clamped to size - 3 = 2.
		int selectedIndex = pager.getCurrentItem() - 1;
		if (selectedIndex <= 0) {
			selectedIndex = 0;
		} else if (selectedIndex >= (advertises.size() - 2)) {
			selectedIndex = advertises.size() - 3;
		}
		// Dots change only if the index fits the indicators array; the selected dot gets
		// ic_dot_select and every other one ic_dot.
		if (selectedIndex < indicators.length) {
			for (int i = 0; i < indicators.length; i++) {
				indicators[selectedIndex].setImageResource(R.drawable.ic_dot_select);
				if (selectedIndex != i) {
					indicators[i].setImageResource(R.drawable.ic_dot);
				}
			}
		}
	}

	@Override
	public void refreshAdapter() {
		pagerAdapter.setAdvertises(advertises);
	}

	@Override
	public void loadInBackground() {
		if (menuId != null) {
			super.loadInBackground();
			return;
		}
		// AppAdvertiseLoader only appends to pendingAdvertises, so the list is emptied here before
		// the thread starts. Results come back as message 0x01 to handler.
		pendingAdvertises.clear();
		new Thread(new AppAdvertiseLoader(this)).start();
	}
	
	public void stopReceiver(){
		// Unregistering a receiver that is not registered on this context throws
		// IllegalArgumentException, so this must follow a registration.
		context.unregisterReceiver(receiver);
	}
	
	public void releaseAdapter() {
		// Casts to AdvertiseAdapter, the type set in the constructor, and calls updateLoginIcon on
		// it.
		if (null != pagerAdapter) {
			((AdvertiseAdapter)pagerAdapter).updateLoginIcon();
		}
	}

}
