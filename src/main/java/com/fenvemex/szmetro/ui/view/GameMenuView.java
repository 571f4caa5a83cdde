/*
 * Builds the games screen: a title bar, a horizontal tab strip and a ViewPager with one
 * AppListView per game type read from the database for category 3. tabs and pages are filled in
 * the same order, so index i names both a tab and its page. A tab click calls highlightTab, which
 * moves the pager. The pager's listener then calls selectTab, which highlights the tab again and
 * scrolls the strip so the tab is visible. refreshAll unregisters every page's receivers.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.GameMenuBean;
import com.fenvemex.szmetro.bean.ProText;
import com.fenvemex.szmetro.ui.activity.BaseActivity;
import com.fenvemex.szmetro.ui.activity.SettingAllActivity;
import com.fenvemex.szmetro.ui.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class GameMenuView extends BaseRelativeLayout implements View.OnClickListener {

	private LinearLayout tabContainer;
	private ViewPager viewPager;
	private HorizontalScrollView tabScroll;
	View rootView;

	/**
	 * Category whose GameMenuBean rows become the tabs.
	 */
	private int cateId = 3;

	List<ProText> tabs = new ArrayList<ProText>();
	BannerPagerAdapter pagerAdapter;
	private List<View> pages = new ArrayList<View>();
	Context hostContext;
	private FinalDb db;

	public GameMenuView(Context context) {
		super(context);
		hostContext = context;
		db = FinalDb.create(hostContext);
		// init runs inside the constructor and queries the database, so the database must be
		// created first.
		init();
	}

	/**
	 * Example: with scrollX 0 and width 480, a tab spanning 500 to 620 meets 480 < 620, so the
	 * strip scrolls to 500 and the tab's left edge lines up with the view's left.
	 */
	void selectTab(int i) {
		ProText tab = tabs.get(i);
		highlightTab(tab.textView);
		int l = tab.layout.getLeft();
		int r = tab.layout.getRight();
		if ((tabScroll.getScrollX() + tabScroll.getWidth()) < r || (tabScroll.getScrollX() > l)) {
			tabScroll.scrollTo(l, 0);
		}
	}

	/**
	 * Resets every tab to the unselected look, then restyles the one whose TextView is tv and
	 * shows its page. A tv not found in tabs leaves all tabs unselected.
	 */
	void highlightTab(TextView tv) {
		for (int i = 0; i < tabs.size(); ++i) {
			ProText tab = tabs.get(i);
			if (tab != null) {
				TextView oldTv = tab.textView;
				oldTv.setSelected(false);
				oldTv.setTextColor(getResources().getColor(R.color.gray));
				oldTv.setBackgroundResource(R.drawable.tab_bg);
				if (oldTv == tv) {
					tv.setSelected(true);
					tv.setTextColor(getResources().getColor(R.color.white));
					tv.setBackgroundResource(R.drawable.tab_bg2);
					// When this changes the page, GameMenuPageListener fires and calls selectTab,
					// which runs this method again for the same tab.
					viewPager.setCurrentItem(i);
				}
			}
		}
	}

	String currentName;
	private void buildTabs(ArrayList<GameMenuBean> gameTypes){
		tabs.clear();
		tabContainer.removeAllViews();
		for (int i = 0; i < gameTypes.size(); i++) {
			GameMenuBean gameType = gameTypes.get(i);
			// Each page is initialised here, so every game type starts its cache read and first
			// server request when the tabs are built.
			AppListView view = new AppListView(hostContext, gameType.getGame_id());
			view.init();
			if(i == 0){
				currentName = gameType.getLname();
			}
			pages.add(view);
			RelativeLayout layout = new RelativeLayout(hostContext);
			TextView tabView = new TextView(hostContext);
			String text = gameType.getLname();
			tabView.setText(text);
			tabView.setBackgroundResource(R.drawable.tab_bg2);
			tabView.setClickable(true);
			tabView.setGravity(Gravity.CENTER);
			tabView.setTextSize(0, hostContext.getResources().getDimensionPixelSize(R.dimen.tab_text_size));

			int h = hostContext.getResources().getDimensionPixelOffset(R.dimen.tab_default_width);
			int w =  hostContext.getResources().getDimensionPixelOffset(R.dimen.tab_default_height);
			if(text != null){
				int len = text.length();
				if(len - 2 > 0){
					w += (len-2) * hostContext.getResources().getDimensionPixelSize(R.dimen.tab_text_size);
				}
			}
			w =  hostContext.getResources().getDimensionPixelOffset(R.dimen.tab_default_margin);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
			layout.addView(tabView, rp);
			// The tab gets height h, and the tab_default_margin value held in w as both its left
			// and right margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
			lp.gravity = Gravity.CENTER;
			lp.setMargins(w, 0, w, 0);
			tabContainer.addView(layout, lp);

			ProText pt = new ProText();
			pt.position = i;
			pt.textView = tabView;
			pt.layout = layout;
			pt.gameMenuBean = gameType;
			tabs.add(pt);
			// The first tab starts selected, matching the pager's initial page 0.
			if (i == 0) {
				tabView.setSelected(true);
				tabView.setTextColor(getResources().getColor(R.color.white));
				tabView.setBackgroundResource(R.drawable.tab_bg2);
			} else {
				tabView.setTextColor(getResources().getColor(R.color.gray));
				tabView.setBackgroundResource(R.drawable.tab_bg);
			}
			tabView.setOnClickListener(new GameTabClickListener(this, tabView));
		}
		// Pages go to the adapter in tab order, which selectTab and highlightTab rely on.
		pagerAdapter = new BannerPagerAdapter(hostContext, pages);
		viewPager.setAdapter(pagerAdapter);
	}

	private void bindPageListener() {
		viewPager.setOnPageChangeListener(new GameMenuPageListener(this));
	}

	private ImageView settingButton;
	private ImageView backButton;
	TextView titleView;
	public void init() {
		rootView = LayoutInflater.from(hostContext).inflate(R.layout.base_scrollview_layout, null);
		settingButton = (ImageView) rootView.findViewById(R.id.right_click);
		backButton = (ImageView) rootView.findViewById(R.id.left_click);
		backButton.setVisibility(View.VISIBLE);
		settingButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleView = (TextView)rootView.findViewById(R.id.title_text);
		titleView.setText(hostContext.getResources().getString(R.string.app_game_item));

		tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.tabScroll);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_container);
		viewPager = (ViewPager) rootView.findViewById(R.id.base_scroll_view);
		// Tabs appear in the order this query returns rows.
		ArrayList<GameMenuBean> gameTypes = (ArrayList<GameMenuBean>) db.findAllByWhere(GameMenuBean.class,"cateid=" + cateId);
		buildTabs(gameTypes);
		bindPageListener();
		addView(rootView);
	}

	public String getCurrentName(){
		return currentName;
	}

	/**
	 * The cast holds because buildTabs adds only AppListView pages.
	 */
	public void refreshAll() {
		for (View v : pages) {
			AppListView lv = (AppListView) v;
			lv.getListAdapter().unregisterReceivers();
			lv.getListAdapter().refreshHeader();
			lv.unregister();

		}
	}

	@Override
	public void onClick(View v) {

		// hostContext must be an Activity, and for either button a BaseActivity, since both paths
		// end in finishWithAnimation.
		switch (v.getId()) {
		case R.id.right_click:
			Intent intent = new Intent(hostContext, SettingAllActivity.class);
			// 跳转到设置页面
			hostContext.startActivity(intent);
			((Activity) hostContext).overridePendingTransition(R.anim.push_ducent_in, R.anim.push_ducent_out);
			// 无 break，继续执行下一分支
		case R.id.left_click:
			((BaseActivity) hostContext).finishWithAnimation();
			break;
		default:
			break;
		}
	}
}
