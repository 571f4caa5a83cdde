/*
 * Builds the home screen's tabbed news menu: one tab and one MessageListView page per menu row
 * stored in the local FinalDb. reloadMenus reads the rows, creates the pages and the tab strip in
 * the same loop, and hands the pages to the ViewPager, so index i in tabs, pages and the pager
 * always refers to the same menu. A tab click calls selectTab, which moves the pager, and a page
 * change goes through PageChangeListener back into scrollToTab and selectTab, so the strip and the
 * pager stay in step. The static currentMenuId and currentTitle track the page most recently
 * selected through the pager.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.bean.ProText;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.ui.activity.BaseActivity;
import com.fenvemex.szmetro.ui.activity.ChannelActivity;
import com.fenvemex.szmetro.ui.adapter.BannerPagerAdapter;
import com.fenvemex.szmetro.widget.HomeViewPager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class HomeMenuView extends BaseRelativeLayout implements View.OnClickListener {
	/**
	 * Menu id of the page last chosen in PageChangeListener; static and volatile so other classes
	 * and threads can read it without holding this view.
	 */
	public static volatile int currentMenuId = 0;
	private Context context33;
	private ImageView logoImage;

	private ImageView menuButton;
	LinearLayout channelButton;
	private RelativeLayout adContainer;
	private LinearLayout tabRow;// tab页放置的位置
	private LinearLayout tabContainer;// tab 页放置的位置布局
	private HomeViewPager pager = null;

	private TextView selectedTab;

	private LayoutInflater inflater;

	BannerPagerAdapter menuAdapter;
	/**
	 * Pages in the same order as tabs; refreshPages casts each one to MessageListView, which holds
	 * because reloadMenus adds nothing else.
	 */
	List<View> pages = new ArrayList<View>();
	List<ProText> tabs;

	public MenuListener listener;

	HorizontalScrollView scrollView;

	Handler handler = new Handler();
	int currentPage = 0;

	private RelativeLayout rootLayout;

	private FinalDb db;
	/**
	 * Name of the first menu after reloadMenus, then of each page selected; stays unchanged when
	 * the database has no menus.
	 */
	String currentTitle;

	public HomeMenuView(Context context, MenuListener listener) {
		super(context);
		this.context33 = context;
		this.listener = listener;
		this.db = FinalDb.create(this.context33);
		initViews();
	}

	/**
	 * Clears the selected look from every tab, then gives it to the tab whose TextView is the same
	 * object as view and moves the pager to that index. A view that matches no tab leaves all tabs
	 * unselected and the pager where it was. Always returns true.
	 */
	boolean selectTab(TextView view) {

		for (int i = 0; i < tabs.size(); i++) {
			ProText pt = tabs.get(i);
			if (pt != null) {
				TextView tView = pt.textView;
				tView.setSelected(false);
				tView.setTextColor(getResources().getColor(
						R.color.tab_text_color_normal));
				tView.setBackgroundResource(R.drawable.tab_normal_bg);
				if (tView == view) {
					Logger.debug("colin view setSelect 1");
					tView.setSelected(true);
					view.setTextColor(getResources().getColor(
							R.color.tab_text_color_selected));
					view.setBackgroundResource(R.drawable.tab_selected_bg);
					// When this changes the page, PageChangeListener.onPageSelected runs and calls
					// scrollToTab, which calls this method again for the same tab.
					pager.setCurrentItem(i);
					selectedTab = view;
				}
			}
		}
		return true;
	}

	private void initViews() {
		inflater = LayoutInflater.from(context33);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.layout_home_menu, null);
		logoImage = (ImageView) rootLayout.findViewById(R.id.logo);

		menuButton = (ImageView) rootLayout.findViewById(R.id.menu_button);
		scrollView = (HorizontalScrollView) rootLayout.findViewById(R.id.horizontalScrollView1);
		pager = (HomeViewPager) rootLayout.findViewById(R.id.menu_pager);
		tabContainer = (LinearLayout) rootLayout.findViewById(
				R.id.tab_container);
		channelButton = (LinearLayout) rootLayout.findViewById(
				R.id.channel);

		adContainer = (RelativeLayout) rootLayout.findViewById(R.id.ad_container);
		TextView leftTop = (TextView) rootLayout.findViewById(R.id.left_top);
		TextView rightTop = (TextView) rootLayout.findViewById(R.id.right_top);
		TextView title = (TextView) rootLayout.findViewById(R.id.title);

		title.setText(context33.getResources().getString(R.string.my_sz_metro));

		leftTop.setVisibility(View.GONE);
		rightTop.setVisibility(View.GONE);
		channelButton.setOnClickListener(this);
		// Listeners are bound before the adapter exists; reloadMenus then fills the adapter and
		// sets it on the pager again.
		bindListeners();

		menuAdapter = new BannerPagerAdapter(context33, null);
		pager.setAdapter(menuAdapter);
		reloadMenus();
		addView(rootLayout);
	}

	private void bindListeners() {
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
	}

	public void reloadMenus() {
		// Rows with fset 0 come first, then rows with fset 1, each group sorted by morder, so the
		// tab order is the concatenation of both queries.
		List<MenuBean> menuList = db.findAllByWhere(MenuBean.class, "fset==1 order by morder asc");
		List<MenuBean> topMenuList = db.findAllByWhere(MenuBean.class, "fset==0 order by morder asc");
		List<MenuBean> items = new ArrayList<MenuBean>();
		items.addAll(topMenuList);
		items.addAll(menuList);
		int size = items.size();
		if(size!=0){
			currentTitle = items.get(0).getLname();
		}
		// Tabs, pages and the tab row are rebuilt from scratch, so any earlier ProText and
		// MessageListView objects are dropped on each reload.
		tabs = new ArrayList<ProText>();
		tabContainer.removeAllViews();
		tabRow = new LinearLayout(context33);
		pages = new ArrayList<View>();
		for (int i = 0; i < size; i++) {
			MenuBean menu = items.get(i);
			MessageListView page = new MessageListView(context33, menu.getMenu_id());
			pages.add(page);
			// 加载第一页的数据
			if (i == 0) {
				// Only the first page is asked to load here; the others load when selected,
				// through the staleness check in PageChangeListener.
				page.finishRefresh(0);
			}

			RelativeLayout containter = new RelativeLayout(context);
			TextView textView = new TextView(context33);

			String name = menu.getLname();
			textView.setText(name);
			textView.setBackgroundResource(R.drawable.tab_selected_bg);

			textView.setTextColor(context.getResources().getColor(R.color.tab_text_color_normal));
			textView.setClickable(true);

			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(0, context33.getResources().getDimensionPixelSize(R.dimen.tab_menu_text_size));
			int menuHeight = context33.getResources().getDimensionPixelOffset(R.dimen.tab_height);
			int padding = context33.getResources().getDimensionPixelOffset(R.dimen.tab_padding);
			// Width is the tab padding for names of up to two characters and grows by one text
			// size for each extra character; with padding 20 px, text size 30 px and a
			// four-character name it is 20 + 2 × 30 = 80 px.
			int labelWidth = padding;
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight);
			lp1.gravity = Gravity.CENTER;

			// 如果菜单名称大于2个字，则自动扩展TAB的宽度
			if (name != null) {
				int length = name.length();
				if(length - 2 > 0){
					labelWidth += (length - 2) * context33.getResources().getDimensionPixelSize(R.dimen.tab_menu_text_size);
				}
			}

			int tabMarginLeft = context33.getResources().getDimensionPixelOffset(R.dimen.home_tab_margin);
			tabRow.setLayoutParams(lp1);
			containter.addView(textView, new RelativeLayout.LayoutParams(labelWidth, menuHeight));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
			params.gravity = Gravity.CENTER;
			params.setMargins(0, 0, 0, 0);
			tabRow.addView(containter,params);
			ProText pt = new ProText();
			pt.position = i;
			pt.textView = textView;
			pt.layout = containter;
			pt.menuBean = menu;
			tabs.add(pt);

			// Tab 0 starts selected to match the pager, which shows page 0 after the adapter is
			// set again below.
			if (i == 0) {
				textView.setSelected(true);
				textView.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
				textView.setBackgroundResource(R.drawable.tab_selected_bg);
			} else {
				textView.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
				textView.setBackgroundResource(R.drawable.tab_normal_bg);
			}
			textView.setOnClickListener(new TabClickListener(this, textView));
		}

		// Setting the adapter again after setViews makes the pager rebuild its pages from the new
		// list.
		menuAdapter.setViews(pages);
		pager.setAdapter(menuAdapter);
		tabContainer.addView(tabRow);
	}

	/**
	 * Selects the tab at position and, when it lies partly outside the visible part of the strip,
	 * scrolls so its left edge is at the start. With scrollX 100, width 300 and a tab spanning 350
	 * to 420, 100 + 300 < 420, so the strip scrolls to 350. Throws IndexOutOfBoundsException when
	 * position is outside tabs.
	 */
	public void scrollToTab(int position) {
		ProText pt = tabs.get(position);
		selectTab(pt.textView);
		int left = pt.layout.getLeft();
		int right = pt.layout.getRight();

		if ((scrollView.getScrollX()
				+ scrollView.getWidth() < right)
				|| (scrollView.getScrollX() > left)) {
			scrollView.scrollTo(left, 0);
		}
	}


	/**
	 * Returns the strip to its start before rebuilding, since the rebuilt tabs begin at the left
	 * again.
	 */
	public void reset() {
		scrollView.scrollTo(0, 0);
		reloadMenus();
	}

	public String getTitle(){
		return currentTitle;
	}

	public void refreshPages() {
		for (View v : pages) {
			MessageListView page = (MessageListView) v;
			page.notifyAdapterChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_button:
			((BaseActivity) context).finishWithAnimation();
			break;
		case R.id.channel:
			com.c.a.a.b(context, "zixun-001");
			Intent intent = new Intent(context33, ChannelActivity.class);
			((Activity) context33).startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_from_top,
					R.anim.out_to_bottom);
			break;
		case R.id.ad_view:
			// Does nothing until a callback has been set on the public field below.
			if (callback != null) {
				callback.onFinished();
			}
			break;
		default:
			break;
		}
	}

	public OnLoadFinishedListener callback;
}
