/*
 * Shows the discover page: a grid of recommended apps, an optional header ad and a search box. The
 * grid first shows app rows cached for MetroAppState.appFindType, with an empty AppBean placed
 * first, and AppListLoader then refreshes it through a callback. A non-empty search opens a Baidu
 * results page in AdvertiseWebViewActivity. The static visible flag is true between onResume and
 * onPause. Any touch that reaches the activity hides the soft keyboard.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.AppListLoader;
import com.fenvemex.szmetro.ui.adapter.AppAdapter;
import com.fenvemex.szmetro.ui.view.advertise.NetAdvertiseView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class NetActivity extends BaseActivity implements OnClickListener {
	
	Context activityContext;
	FinalDb db;
	/**  发现推荐的九宫格 */
	private GridView gridView;
	/** 顶部banner */
	private NetAdvertiseView headBanner;
	/** 搜索框 */
	EditText searchInput;
	/** 搜索按钮 */
	private TextView searchButton;
	/** 返回按钮 */
	private ImageView backButton;
	
	/**  发现推荐应用集合 */
	ArrayList<AppBean> apps = new ArrayList<AppBean>();
	/** 列表适配器 */
	AppAdapter adapter = null;
	/** 底部广告 */
	TextView footerView = null;
	/** 静态变量，当前标记页面是否处于可见状态 */
	public static boolean visible = false;

	/**
	 * 加载发现的app数据，首先根据本地数据库数据展示
	 * <p>
	 * 本地数据的条件查询是根据{@link MetroAppState#appFindType}
	 * </p>
	 * 然后调用接口刷新数据
	 */
	private void loadApps() {
		// The grid first shows the rows cached for MetroAppState.appFindType, then AppListLoader
		// refreshes them.
		apps = (ArrayList<AppBean>) db.findAllByWhere(AppBean.class, "findtype="
				+ MetroAppState.appFindType);
		// The inserted empty bean shifts the cached apps so that they start at position 1.
		apps.add(0, new AppBean());
		adapter.setItems(apps);
		// The refreshed data reaches the grid through the callback, which holds this activity.
		new AppListLoader(activityContext, new NetAppsCallback(this)).load();
	}

	/**
	 * 初始化UI组件
	 */
	@Override
	public void initViews() {
		// Relies on onCreate having set db and activityContext first, because the banner check
		// below queries the database.
		gridView = (GridView)findViewById(R.id.gridLayout);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchButton = (TextView) findViewById(R.id.searchButton);
		this.backButton = (ImageView) findViewById(R.id.backImage);
		backButton.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.headTitle);
		title.setText(activityContext.getResources().getString(R.string.discover));

		RelativeLayout headContainer = (RelativeLayout) findViewById(R.id.headContainer);
		List<AdvertiseBean> temp = db.findAllByWhere(AdvertiseBean.class,
				"adltkey = 'findHeadChange'");
		// The header banner replaces the head content only when a 'findHeadChange' ad is cached.
		// Its height is half of MetroAppState.screenWidth, e.g. 720 gives 360.
		if (temp.size() > 0) {
			headContainer.removeAllViews();
			headBanner = new NetAdvertiseView(activityContext, "findHeadChange", null);
			headBanner.loadInBackground();
			int height = (int) (MetroAppState.screenWidth * 0.5F);
			headContainer.addView(headBanner, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height));
		}
	}

	/**
	 * 绑定点击和触摸事件
	 */
	@Override
	public void bindListeners() {
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The search box is given a click listener and the grid a touch listener, each holding
		// this activity.
		searchInput.setOnClickListener(new NetTouchClickListener(this));
		gridView.setOnTouchListener(new NetTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			((BaseActivity) activityContext).finishWithAnimation();
			break;
		case R.id.searchButton:
			Analytics.onEvent(activityContext, "baidusearch");
			// An empty query shows a toast and does not leave the page.
			if (TextUtils.isEmpty(searchInput.getText().toString())) {
				Toast.makeText(activityContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent temp = new Intent(activityContext, AdvertiseWebViewActivity.class);
			Bundle bundle = new Bundle();
			// The query is URL-encoded; for example "a b" becomes "a%20b".
			bundle.putString("url", "http://www.baidu.com/s?wd="
					+ Uri.encode(searchInput.getText().toString()));
			temp.putExtras(bundle);
			activityContext.startActivity(temp);
			((Activity) activityContext).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_right_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net);
		activityContext = this;
		db = FinalDb.create(this);
		initViews();
		bindListeners();

		Intent intent = getIntent();
		boolean isShow = intent.getBooleanExtra("isShow", false);
		// The adapter must exist before loadApps, because loadApps replaces the adapter's items
		// with the cached list.
		adapter = new AppAdapter(activityContext, apps);
		gridView.setAdapter(adapter);
		loadApps();
		footerView = (TextView) findViewById(R.id.bottomBanner);
		footerView.setVisibility(View.VISIBLE);
		// NetHideProgressRunnable runs 2000 ms after creation.
		new Handler().postDelayed(new NetHideProgressRunnable(this), 2000);
	}

	@Override
	protected void onDestroy() {
		// headBanner is only created when a 'findHeadChange' ad is cached, so it may be null here.
		if (headBanner != null) {
			headBanner.stopReceiver();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Analytics.onPause(this);
		visible = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		visible = true;
		Analytics.onResume(activityContext, activityContext.getResources().getString(
				R.string.discover));
		super.onResume();
	}

	/**
	 * 屏幕的单击事件 关闭搜索输入法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard and the cursor, then leaves normal touch handling to the base class.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		searchInput.setCursorVisible(false);
		return super.onTouchEvent(event);
	}

}
