/*
 * Builds the video category screen: an ad pager with dot indicators above a pull-to-refresh list
 * of VideoTypeBean rows. The helper listeners in this package read and write its package-private
 * fields directly. A pull-down puts an empty videoTypes list in place and calls loadVideoTypes.
 * The VideoIndexRequest it starts reports to VideoListCallback, which puts the collect entry
 * first, appends the fetched types and rebinds the adapter. lastRefreshTime feeds the last-updated
 * label and is reset to the current time after each use.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.VideoTypeBean;
import com.fenvemex.szmetro.network.VideoIndexRequest;
import com.fenvemex.szmetro.ui.adapter.VideoTypeAdapter;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.IndicatorHelper;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

/**
 * 视频分类列表页
 */
public class VideoHomeView extends BaseRelativeLayout {
	private ImageView collectButton;
	private ImageView backButton;
	private ViewPager adPager;
	private ListView listView;
	RelativeLayout adHintLayout;
	TextView adDescView;
	private ImageView placeholderView;
	private IndicatorHelper loadingHelper = null;
	TextView titleView;
	private ViewGroup dotContainer = null;
	/**
	 * One indicator per ad page; AdPageChangeListener marks the selected index as focused.
	 */
	ImageView dots[] = null;
	int currentPage = 0;
	PullToRefreshListView refreshView;
	VideoTypeAdapter adapter;
	View rootView;
	long lastRefreshTime;
	int pageNumber = 1;
	ArrayList<VideoTypeBean> videoTypes = new ArrayList<VideoTypeBean>();
	ArrayList<AdvertiseBean> advertises = new ArrayList<AdvertiseBean>();
	FinalDb db;

	public VideoHomeView(Context context) {
		super(context);
		// Assigned before initViews, which reads it for every inflate and resource lookup.
		this.context = context;
		initViews();
	}

	private void initViews() {
		db = FinalDb.create(context);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.video_type_panel, null);

		collectButton = (ImageView) rootView
				.findViewById(R.id.collectvideo_view);
		collectButton.setImageResource(R.drawable.image_video_collectbutton);
		backButton = (ImageView) rootView
				.findViewById(R.id.video_backbutton);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) rootView
				.findViewById(R.id.video_pagetitle);
		titleView.setText(context.getResources().getString(
				R.string.video_page_title));

		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.video_list_view);
		adPager = (ViewPager) rootView
				.findViewById(R.id.advertise_panel);
		adHintLayout = (RelativeLayout) rootView
				.findViewById(R.id.ad_hint_layout);
		placeholderView = (ImageView) rootView
				.findViewById(R.id.ad_placeholder_layout);
		adDescView = (TextView) rootView.findViewById(R.id.adDesc);
		dotContainer = (ViewGroup) rootView
				.findViewById(R.id.dotGroup);
		listView = refreshView.getRefreshableView();
		listView.setCacheColorHint(context.getResources().getColor(
				R.color.list_view_transparent_color));
		listView.setSelector(context.getResources().getDrawable(
				R.drawable.bg_setting_headbutton));
		// Blocking descendant focus keeps child views inside a row from taking focus, so the row
		// itself handles selection.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		// 绑定数据集合
		adapter = new VideoTypeAdapter(context, videoTypes);
		listView.setAdapter(adapter);
		adHintLayout.setVisibility(View.GONE);
		// Listeners are bound before the first pull refresh is requested, so the refresh listener
		// is already in place when it starts.
		bindListeners();
		refreshView.doPullRefreshing(true, 0L);
		// lastRefreshTime is still 0 at this point; it becomes the current time only after the
		// label has been set.
		refreshView.setLastUpdatedLabel(TimeUtil.formatTimeAgo(lastRefreshTime));
		lastRefreshTime = System.currentTimeMillis();
		addView(rootView);
	}

	/**
	 * Called by VideoRefreshListener on pull-down; the result arrives in VideoListCallback.
	 */
	final void loadVideoTypes() {
		(new VideoIndexRequest(context, new VideoListCallback(this))).execute();
	}

	private void bindListeners() {
		adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		collectButton.setVisibility(View.VISIBLE);
		collectButton.setOnClickListener(new CollectClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		refreshView.setOnRefreshListener(new VideoRefreshListener(this));
	}

	final void insertCollectItem() {
		// The placeholder row with vid -11 goes in at index 0 only when the adapter reports a
		// non-zero head height for that id.
		if (adapter.getHeadHeight(-11) != 0) {
			VideoTypeBean videoTypeBean = new VideoTypeBean();
			videoTypeBean.setVid(-11);
			videoTypes.add(0, videoTypeBean);
			if (adapter != null) {
				adapter.setItems(videoTypes);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void refresh() {
		// Only asks the adapter to refresh its head; the list data is not reloaded.
		adapter.refreshHead();
	}

	Context context;
}
