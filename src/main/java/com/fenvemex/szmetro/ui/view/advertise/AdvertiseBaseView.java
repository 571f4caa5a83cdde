/*
 * Runs an ad carousel for one menu: ads are read from FinalDb by the key keyPrefix + "_" + menuId,
 * padded with wrap-around copies, and shown in a pager that a Timer advances. The list [a, b, c]
 * is held as [c, a, b, c, a], the pager starts at index 1, and onPageSelected jumps from either
 * end copy to the matching real ad so scrolling seems endless. Timer ticks and background loads
 * post messages to AdvertiseHandler, which moves the pager or calls bindAdvertises on the
 * handler's thread. Subclasses must set pager in createPager before init runs and must supply
 * logMessage.
 */
package com.fenvemex.szmetro.ui.view.advertise;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.ui.adapter.AdvertisePagerAdapter;
import com.fenvemex.szmetro.ui.view.BaseRelativeLayout;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.widget.AdvertiseViewPager;
import com.fenvemex.szmetro.widget.DurationScroller;
import com.fenvemex.szmetro.widget.IndicatorHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

/**
 * 此类为广告view，如果BaseRelativeLayout不足可以随时替换成需要的基类
 * 此类应该设计成抽象类，子类具体实现细节
 *
 * 此类的实现原理是设置一个viewpager
 * 第一个item为最后一个广告对象，最后一个iteme为第一个广告对象
 */
public abstract class AdvertiseBaseView extends BaseRelativeLayout {
	public AdvertiseViewPager pager;
	public ViewGroup indicatorContainer = null;
	public ImageView[] indicators = null;
	public TextView descriptionView;

	public Timer timer;
	public TimerTask timerTask;
	public DurationScroller scroller;
	public LayoutInflater inflater;
	public RelativeLayout rootLayout;
	private IndicatorHelper indicatorHelper = null;

	Context hostContext;
	String keyPrefix;
	String menuId;
	/**
	 * Padded list shown by the pager; for two or more ads it holds two more entries than the ads
	 * in the database.
	 */
	ArrayList<AdvertiseBean> advertises = new ArrayList<AdvertiseBean>();
	/**
	 * Filled by AdvertiseLoadTask on a background thread and read by AdvertiseHandler when it
	 * receives message 1.
	 */
	ArrayList<AdvertiseBean> pendingAdvertises = new ArrayList<AdvertiseBean>();
	AdvertiseReceiver receiver;

	FinalDb db;
	public boolean autoScroll = true;

	AdvertisePagerAdapter pagerAdapter;
	public Handler handler;

	public AdvertiseBaseView(Context context, String keyPrefix,String menuId) {
		super(context);
		// A Handler built without a Looper binds to the constructing thread's Looper, so its
		// messages run on that thread.
		handler = new AdvertiseHandler(this);
		this.menuId = menuId;
		this.hostContext = context;
		this.keyPrefix = keyPrefix;
		this.db = FinalDb.create(context);
		// Must come before init, which sets layout params on pager and adds it to the root layout.
		createPager(context);
		init();
	}

	/**
	 * 从本地数据库读取广告并显示
	 */
	public int loadAdvertises(int menuId) {
		List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class,
				"adltkey = '" + keyPrefix + "_" + menuId + "'");
		if(list != null){
			if (list.size() > 0) {
				bindAdvertises(list);
				if (advertises.size() > 0) {
					this.setVisibility(View.VISIBLE);
				}else{
					this.setVisibility(View.GONE);
				}
			}else{
				this.setVisibility(View.GONE);
			}
			return list.size();
		}
		return 0;
	}

	/**
	 * 创建滚动的viewpager
	 */
	public abstract void createPager(Context context);

	/**
	 * 点击轮播的图片所要发送的记录消息
	 */
	public abstract void logMessage(String adId);

	public void init() {
		inflater = LayoutInflater.from(hostContext);
		int height = createRootView();

		indicatorContainer = (ViewGroup) rootLayout.findViewById(R.id.indicator);
		descriptionView = (TextView) rootLayout.findViewById(R.id.description);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		pager.setLayoutParams(params);
		rootLayout.addView(pager, 0);
		receiver = new AdvertiseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.ADVERTISE_RECEIVER");
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		hostContext.registerReceiver(receiver, filter);
		addView(rootLayout);
	}

	/**
	 * 初始化定时器，定时切换viewpager
	 */
	public void startTimer(int intervalMillis, int delayMillis, int flag) {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new AdvertiseTimerTask(this, flag);
		}
		timer.schedule(timerTask, delayMillis, intervalMillis);
	}

	/**
	 * Rebuilds the padded list and the pager from list. With one ad there is no padding and no
	 * timer; the caption is set once and a display is recorded in the database. With several ads
	 * the timer sends message 0 every showtime seconds.
	 */
	public void bindAdvertises(List<AdvertiseBean> list) {
		stopTimer();
		advertises.clear();
		if (list.size() > 1) {
			advertises.add(list.get(list.size() - 1));
			advertises.addAll(list);
			advertises.add(list.get(0));
		} else {
			advertises.addAll(list);
		}

		if (advertises.size() == 0) {
			return;
		}

		// Showtime is read as whole seconds from the first padded entry, which is the last ad in
		// list when there are several; "5" gives 5000 ms, and a non-numeric value throws
		// NumberFormatException.
		int showTime = Integer.valueOf(advertises.get(0).getShowtime()) * 1000;
		setupPager();

		//如果是多张图片
		if (advertises.size() > 1) {
			stopTimer();
			startTimer(showTime, 0, 0);
		} else {
			AdvertiseBean ad = advertises.get(0);
			descriptionView.setText(ad.getPicdesc());
			StatHelper.recordDbEvent(db, ad.getAdid(), 1);
		}
	}

	/**
	 * 得到广告的总高度，子类可以根据需求重写定义
	 */
	public int createRootView() {
		rootLayout = (RelativeLayout) inflater
				.inflate(R.layout.layout_one_advertise, null);
		// Half of MetroAppState.screenWidth, truncated; e.g. 721 gives 360.
		int height = (int) (MetroAppState.screenWidth * 0.5f);
		return height;
	}

	/**
	 * With the padded list [c, a, b, c, a] of size 5, landing on index 4 jumps to 1 and landing on
	 * 0 jumps to 3, which is size − 2. A scroll duration of 500 ms is the value AdvertiseHandler
	 * sets for timer moves; those jumps happen without animation, and the others animate.
	 * realPosition is the current item minus 1, clamped to 0 through size − 3, so items 1 to 3 map
	 * to indicators 0 to 2.
	 */
	public void onPageSelected(int position) {
		int realPosition;
		if (advertises.size() - 1 == position) {
			if (scroller.getScrollDuration() == 500) {
				pager.setCurrentItem(1, false);
			} else {
				pager.setCurrentItem(1);
			}
		}

		if (position == 0) {
			if (scroller.getScrollDuration() == 500) {
				pager.setCurrentItem(advertises.size() - 2, false);
			} else {
				pager.setCurrentItem(advertises.size() - 2);
			}
		}

		AdvertiseBean bannerBean = advertises.get(pager.getCurrentItem());
		descriptionView.setText(bannerBean.getPicdesc());
		realPosition = pager.getCurrentItem() - 1;
		if (realPosition <= 0) {
			realPosition = 0;
		} else if (realPosition >= advertises.size() - 2) {
			realPosition = advertises.size() - 3;
		}

		if (realPosition < indicators.length) {
			for (int i = 0; i < indicators.length; i++) {
				indicators[realPosition]
						.setImageResource(R.drawable.round_point_selected);
				if (realPosition != i)
					indicators[i].setImageResource(R.drawable.round_point_bg);
			}
		}
	}

	/**
	 * Swaps ViewPager's private mScroller field for a DurationScroller through reflection, so the
	 * scroll speed can be changed; if the swap fails the stack trace is printed and setup carries
	 * on.
	 */
	public void setupPager() {
		refreshAdapter();
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new DurationScroller(pager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}

		pager.removeAllViews();
		indicatorContainer.removeAllViews();


		pager.setAdapter(pagerAdapter);

		if (advertises.size() > 1) {
			// Index 1 is the first real ad in a padded list.
			pager.setCurrentItem(1);
		}else{
			pager.setCurrentItem(0);
		}

		pager.setOnPageChangeListener(new AdvertisePageListener(this));

		pager.setOnTouchListener(new AdvertiseTouchListener(this));

		// One indicator per real ad: size − 2 for a padded list, and 1 when there is a single ad.
		int length = advertises.size() > 1 ? advertises.size() - 2 : 1;
		indicators = new ImageView[length];
		indicatorHelper = new IndicatorHelper(hostContext);
		indicatorHelper.initImageArray(length);
		int spWidth = hostContext.getResources().getDimensionPixelOffset(R.dimen.indicater_point_wh);
		for (int i = 0; i < length; i++) {
			indicators[i] = indicatorHelper.createIndicatorImage(i,
					R.drawable.round_point_selected, R.drawable.round_point_bg);
			View indicatorView = indicatorHelper.wrapInLayout(indicators[i], spWidth, spWidth, 0, 0, 0, 0);
			indicatorContainer.addView(indicatorView);
		}
	}

	/**
	 * The adapter is created once and handed the same advertises list object on later calls.
	 */
	public void refreshAdapter() {
		if (pagerAdapter == null) {
			pagerAdapter = new AdvertisePagerAdapter(hostContext,
					this.advertises);
		} else {
			pagerAdapter.setAdvertises(this.advertises);
		}
	}

	/**
	 * Reads from the database on a new thread; the result reaches bindAdvertises through handler
	 * message 1.
	 */
	public void loadInBackground() {
		Thread thread = new Thread(new AdvertiseLoadTask(this));
		thread.start();
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
