/*
 * Plays one video and lists related items, letting the user pick items to download. onCreate
 * builds the views, a VideoPlayerView sized 16:9 in portrait, and three adapters over gridVideos,
 * episodeVideos and listVideos. It then requests data by id, through loadCategoryDetail when a
 * category is given and loadDetail otherwise, while a loading layout is shown. A single editMode
 * flag is pushed to all three adapters by refreshAdapter, and the download button reads the static
 * downloadStates map of whichever adapter is showing, saves DownloadBean rows and starts
 * DownloadService or defers. A receiver for the download-complete broadcast is registered in
 * onCreate and removed in onDestroy.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.ui.adapter.VideoDetailItemState;
import com.fenvemex.szmetro.ui.adapter.VideoGridItemState;
import com.fenvemex.szmetro.ui.adapter.VideoItemState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class VideoInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both are read once, when the class is initialized, so each holds the MetroAppState value of
	 * that moment. portraitWidth is the player width in portrait and the player height in
	 * landscape.
	 */
	private static final int portraitWidth = MetroAppState.screenWidth;
	private static final int landscapeWidth = MetroAppState.screenHeight;

	/**
	 * Registered for the DOWNLOAD_COMPLETE action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver downloadReceiver = new VideoInfoDownloadReceiver(this);

	private LinearLayout controlPanel;

	private ImageView backButton;
	private ImageView editButton;

	private TextView titleText;
	TextView recommendTab;
	private TextView detailTab;
	private TextView episodeTab;

	TextView orderTab;
	TextView sortTab;
	private TextView closeButton;
	private TextView downloadButton;

	private ScrollView detailScroll;
	private LinearLayout editPanel;
	private RelativeLayout bottomBar;
	private RelativeLayout playerContainer;
	private RelativeLayout downloadPanel;
	RelativeLayout loadingLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout emptyLayout;
	TextView countText;
	GridView gridView;
	ListView listView;
	com.fenvemex.szmetro.ui.view.VideoPlayerView playerView;
	View tabView;

	private String title;
	/**
	 * Shared by all three adapters through refreshAdapter. The edit button toggles it, and both
	 * the close button and a finished download action clear it.
	 */
	private boolean editMode = false;

	/**
	 * Filled from the "vid" and "cate" extras in onCreate. A category of 0 selects loadDetail
	 * instead of loadCategoryDetail.
	 */
	int videoId = 0;
	int category = 0;

	
	/**
	 * Item lists behind the grid, episode and cache adapters. refreshAdapter hands each list back
	 * to its adapter before setting that adapter again.
	 */
	ArrayList<VideoInfoBean> gridVideos = new ArrayList();
	ArrayList<VideoInfoBean> episodeVideos = new ArrayList();
	ArrayList<VideoInfoBean> listVideos = new ArrayList();
	FinalDb db;
	Context activityContext;

	com.fenvemex.szmetro.ui.adapter.VideoGridAdapter gridAdapter;
	com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter episodeAdapter;
	com.fenvemex.szmetro.ui.adapter.VideoListAdapter cacheAdapter;
	/**
	 * Chooses the bean and URL to play. It looks up stored VideoInfoBean rows with the same parent
	 * id. When any exist, cache true swaps in the first stored row, while cache false deletes the
	 * passed bean and keeps using it. With no rows, the passed bean is used as is. The returned
	 * map holds the keys "url" and "bean".
	 */
	public static HashMap<String, Object> getPlayInfo(FinalDb db, VideoInfoBean bean, boolean cache) {
		HashMap res = new HashMap();
		List<VideoInfoBean> videos = db.findAllByWhere(VideoInfoBean.class, new StringBuilder().append("parentid=").append(bean.getParentId()).toString());
		if (videos.size() > 0) {
			if (cache)
				bean = videos.get(0);
			else {
				db.delete(bean);
			}

		}

		String name = com.fenvemex.szmetro.ui.view.VideoPlayerView.buildVideoKey(bean);
		// Example: a key of abc gives <external storage>/nfyg/szmetro/video/abc_ok.mp4. Only a
		// file with that exact _ok.mp4 name is picked up.
		String path = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/nfyg/szmetro/video/").append(name).append("_ok.mp4").toString();
		path = new File(path).exists() ? new StringBuilder().append("file://").append(path).toString() : bean.getPath();
		res.put("url", path);
		res.put("bean", bean);
		return res;
	}

	// Doubles single quotes so a name can sit inside a quoted SQL literal.
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Same request class as loadDetail, but its callback, VideoInfoDetailCallback, also receives
	 * the category type and the id.
	 */
	void loadCategoryDetail(int type, int videoId) {
		com.fenvemex.szmetro.network.VideoInfoRequest request=new com.fenvemex.szmetro.network.VideoInfoRequest(activityContext, videoId, new VideoInfoDetailCallback(this, type, videoId));
		request.execute();
	}


	
	/**
	 * The URL and the info reach the player before loadVideo, and savePosition runs after loading
	 * has started.
	 */
	void setPlayerSource(String url, VideoInfoBean info) {
		playerView.setVideoUrl(url);
		playerView.setVideoInfo(info);
		playerView.loadVideo();
		playerView.savePosition();
	}
	/**
	 * Requests category cid and passes exclude on to VideoInfoRecommendCallback.
	 */
	final void loadEpisodes(int cid, int exclude) {
		new com.fenvemex.szmetro.network.VideoListRequest(activityContext, cid, 1, new VideoInfoRecommendCallback(this, exclude)).execute();
	}

	final void loadDetail(int id){
		new com.fenvemex.szmetro.network.VideoInfoRequest(activityContext, id, new VideoInfoLoadCallback(this)).execute();
	}

	/**
	 * Hands editMode to the adapters, then re-sets the adapter that the visible view already holds,
	 * so its rows are rebuilt. When the list is shown, the branch follows the class of its current
	 * adapter. If that adapter is neither VideoDetailAdapter nor VideoListAdapter, nothing changes.
	 */
	final void refreshAdapter() {
		episodeAdapter.setEditMode(editMode);
		cacheAdapter.setEditMode(editMode);
		gridAdapter.setEditMode(editMode);
		if (listView.getVisibility() == View.VISIBLE){
			if (com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter.class.isInstance(listView.getAdapter())){
				episodeAdapter.setItems(episodeVideos);
				listView.setAdapter(episodeAdapter);
			} else if (com.fenvemex.szmetro.ui.adapter.VideoListAdapter.class.isInstance(listView.getAdapter())) {
				listView.setAdapter(cacheAdapter);
				cacheAdapter.setItems(listVideos);
			}
		}else{
			// Reached whenever the list is not visible, so the grid is rebuilt even when it is
			// hidden as well.
			gridAdapter.setItems(gridVideos);
			gridView.setAdapter(gridAdapter);
		}
	}

	

	
	/**
	 * Only the loading and empty layouts change; contentLayout is left as it is.
	 */
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	
	/**
	 * Three groups of values change the tabs. 13, 14 and 16 only relabel the episode tab. 35 also
	 * hides the sort and order tabs. 18, 34, 36 and 37 additionally hide the tab strip and the
	 * recommend tab. Any other value keeps the layout from initViews.
	 */
	public void applyCategoryLayout(int category) {
		switch (category) {
		case 13:
		case 14:
		case 16:
			episodeTab.setText("选集");
			break;
		case 35:
			sortTab.setVisibility(View.GONE);
			orderTab.setVisibility(View.GONE);
			episodeTab.setText("推荐");
			break;
		case 18:
		case 34:
		case 36:
		case 37:
			tabView.setVisibility(View.GONE);
			sortTab.setVisibility(View.GONE);
			orderTab.setVisibility(View.GONE);
			recommendTab.setVisibility(View.GONE);
			episodeTab.setText("推荐");
			break;
		default:
			break;
		}
	}

	
	/**
	 * Counterpart of hideLoading. When shown, emptyLayout is clickable through the
	 * VideoInfoClickListener set in bindListeners.
	 */
	public void showEmptyView() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_name_tv);
		recommendTab = (TextView) findViewById(R.id.video_info_tab_recommend);
		detailTab = (TextView) findViewById(R.id.video_info_tab_detail);
		episodeTab = (TextView) findViewById(R.id.video_info_tab_episodes);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		editButton = (ImageView) findViewById(R.id.edit_button);
		editButton.setImageResource(R.drawable.video_info_edit);
		titleText.setText(activityContext.getResources().getString(R.string.video_info_title));
		titleText.setTextColor(activityContext.getResources().getColor(R.color.white));

		countText = (TextView) findViewById(R.id.video_info_episode_count);
		orderTab = (TextView) findViewById(R.id.video_info_btn_order);
		sortTab = (TextView) findViewById(R.id.video_info_btn_sort);
		listView = (ListView) findViewById(R.id.video_info_list_view);
		gridView = (GridView) findViewById(R.id.video_info_grid);
		editPanel = (LinearLayout) findViewById(R.id.video_info_edit_panel);
		controlPanel = (LinearLayout) findViewById(R.id.video_info_control_panel);
		playerContainer = (RelativeLayout) findViewById(R.id.video_info_player);
		downloadPanel = (RelativeLayout) findViewById(R.id.video_info_download_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.bottombar_main_tab_ll);
		closeButton = (TextView) findViewById(R.id.edit_mode_close);
		downloadButton = (TextView) findViewById(R.id.edit_mode_download);
		detailScroll = (ScrollView) findViewById(R.id.video_info_scroll_view);
		tabView = findViewById(R.id.video_info_tabs);

		cacheAdapter = new com.fenvemex.szmetro.ui.adapter.VideoListAdapter(activityContext, listVideos, editMode);
		episodeAdapter = new com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter(activityContext, episodeVideos, editMode);
		// The episode adapter goes on the list first, so refreshAdapter's class check takes the
		// VideoDetailAdapter branch until the cache adapter is set on the list.
		listView.setAdapter(episodeAdapter);

		gridAdapter = new com.fenvemex.szmetro.ui.adapter.VideoGridAdapter(activityContext, gridVideos, editMode);
		gridView.setAdapter(gridAdapter);

		// Clears the container so the new player is its only child.
		playerContainer.removeAllViews();
		playerView = new com.fenvemex.szmetro.ui.view.VideoPlayerView(activityContext);
		// A 16:9 height from the portrait width, for example 1080 * 9 = 9720, divided by 16F gives
		// 607.5, which the cast makes 607.
		int portraitHeight = (int) (portraitWidth * 9 / 16F);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(portraitWidth, portraitHeight);

		contentLayout = (RelativeLayout) findViewById(R.id.video_info_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.video_info_loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.video_info_empty_layout);

		playerContainer.addView(playerView, params);
	}

	
	public void bindListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);

		closeButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		episodeTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);

		// Each adapter gets its own callback object holding this activity, and the player's
		// control listener is VideoInfoOrientationToggle.
		episodeAdapter.setCallback(new VideoPlayRequestCallback(this));
		cacheAdapter.setCallback(new VideoSourceCallback(this));

		playerView.setControlListener(new VideoInfoOrientationToggle(this));
		gridAdapter.setCallback(new VideoPlayStartCallback(this));
		emptyLayout.setOnClickListener(new VideoInfoClickListener(this));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.edit_mode_download:
				// Nothing happens while the detail tab is selected, because that tab hides
				// downloadPanel.
				if ( downloadPanel.getVisibility() != View.GONE){
					//下载已选中的点播
					if (listView.getVisibility() != View.VISIBLE) {
						for ( Map.Entry<String, VideoGridItemState> vv : com.fenvemex.szmetro.ui.adapter.VideoGridAdapter.downloadStates.entrySet() ) {
							VideoGridItemState item = vv.getValue();
							// One empty path shows a toast and leaves onClick at once. Later
							// entries are not processed, and the edit-mode reset, the panel hiding
							// and the DownloadActivity launch below are all skipped.
							if ( TextUtils.isEmpty(item.path) ){
								Toast.makeText(activityContext, "下载路径为空", Toast.LENGTH_SHORT).show();
								return ;
							}
							// Only entries whose state is 2 are handled; all others are passed
							// over.
							if(  item.state == 2 ){
								// The name lookup keeps one DownloadBean row per name. A repeated
								// selection saves no second row but still reaches the network
								// branch below.
								List<DownloadBean> downloads = db.findAllByWhere(DownloadBean.class, "name='" + escapeQuotes(item.name)+"'");
								if(downloads.size()<1){
									DownloadBean ds = new DownloadBean();
									ds.setName(item.name);
									ds.setUrl(item.path);
									ds.setThumb(item.thumb);
									db.save(ds);
								}
								// When networkType is 1 the item is only recorded, and
								// DownloadService is not started from here.
								if (MetroAppState.networkType == 1) {
				                    Toast.makeText(activityContext, "已选视频已进入缓存列表，将在WiFi连接后进行下载", Toast.LENGTH_SHORT).show();
				                } else {
				                    DownloadService.startVideoDownload(activityContext, item.path, item.name);
				                    Toast.makeText(activityContext, "缓存下载中...", Toast.LENGTH_SHORT).show();
				                }
							}
						}
					} else {
						if (com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter.class.isInstance(listView.getAdapter())){
							for ( Map.Entry<String, VideoDetailItemState> vv : com.fenvemex.szmetro.ui.adapter.VideoDetailAdapter.downloadStates.entrySet() ) {
								VideoDetailItemState item = vv.getValue();
								if ( TextUtils.isEmpty(item.path) ){
									Toast.makeText(activityContext, "下载路径为空", Toast.LENGTH_SHORT).show();
									return ;
								}
								if(  item.state == 2 ){
									List<DownloadBean> downloads = db.findAllByWhere(DownloadBean.class, "name='" + escapeQuotes(item.name)+"'");
									if(downloads.size()<1){
										DownloadBean ds = new DownloadBean();
										ds.setName(item.name);
										ds.setUrl(item.path);
										ds.setThumb(item.thumb);
										db.save(ds);
									}
									if (MetroAppState.networkType == 1) {
					                    Toast.makeText(activityContext, "已选视频已进入缓存列表，将在WiFi连接后进行下载", Toast.LENGTH_SHORT).show();
					                } else {
					                    DownloadService.startVideoDownload(activityContext, item.path, item.name);
					                    Toast.makeText(activityContext, "缓存下载中...", Toast.LENGTH_SHORT).show();
					                }
								}
							}
						} else if (com.fenvemex.szmetro.ui.adapter.VideoListAdapter.class.isInstance(listView.getAdapter())) {
							// Same steps as the other two loops, except that the saved row also
							// records the item's category.
							for ( Map.Entry<String, VideoItemState> vv : com.fenvemex.szmetro.ui.adapter.VideoListAdapter.downloadStates.entrySet() ) {
								VideoItemState item = vv.getValue();
								if ( TextUtils.isEmpty(item.path) ){
									Toast.makeText(activityContext, "下载路径为空", Toast.LENGTH_SHORT).show();
									return ;
								}
								if(  item.state == 2 ){
									List<DownloadBean> downloads = db.findAllByWhere(DownloadBean.class, "name='" + escapeQuotes(item.name)+"'");
									if(downloads.size()<1){
										DownloadBean ds = new DownloadBean();
										ds.setName(item.name);
										ds.setUrl(item.path);
										ds.setThumb(item.thumb);
										ds.setCate(item.category);
										db.save(ds);
									}
									if (MetroAppState.networkType == 1) {
					                    Toast.makeText(activityContext, "已选视频已进入缓存列表，将在WiFi连接后进行下载", Toast.LENGTH_SHORT).show();
					                } else {
					                    DownloadService.startVideoDownload(activityContext, item.path, item.name);
					                    Toast.makeText(activityContext, "缓存下载中...", Toast.LENGTH_SHORT).show();
					                }
								}
							}
						}
					}
					// Runs after all entries are handled: edit mode ends on every adapter, the
					// panel hides and DownloadActivity opens.
					editMode = false;
					refreshAdapter();
					editPanel.setVisibility(View.GONE);
					// 进入缓存列表
					startActivity(new Intent(activityContext, DownloadActivity.class));
				}
				break;
			case R.id.edit_mode_close:
				editMode = false;
				refreshAdapter();
				editPanel.setVisibility(View.GONE);
				break;
			case R.id.back_button:
				// Result 20 makes VideoCollectActivity reload its list; the back key in portrait
				// sets the same code.
				setResult(20);
				finish();
				overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
				break;
			case R.id.edit_button:
				// refreshAdapter runs before the panel changes, so the rows already reflect the
				// new mode.
				editMode = !editMode;
				refreshAdapter();
				if (editMode)
					editPanel.setVisibility(View.VISIBLE);
				else
					editPanel.setVisibility(View.GONE);
				break;
			case R.id.video_info_tab_detail:
				// The two tabs swap background and text colour, and each one shows either the
				// detail scroll view or the download panel.
				detailTab.setBackgroundResource(R.drawable.video_info_tab_selected);
				episodeTab.setBackgroundResource(R.drawable.video_info_tab_normal);

				detailTab.setTextColor(activityContext.getResources().getColor(R.color.video_info_tab_selected));
				episodeTab.setTextColor(activityContext.getResources().getColor(R.color.video_info_tab_normal));

				detailScroll.setVisibility(View.VISIBLE);
				downloadPanel.setVisibility(View.GONE);
				break;
			case R.id.video_info_tab_episodes:
				detailTab.setBackgroundResource(R.drawable.video_info_tab_normal);
				episodeTab.setBackgroundResource(R.drawable.video_info_tab_selected);

				detailTab.setTextColor(activityContext.getResources().getColor(R.color.video_info_tab_normal));
				episodeTab.setTextColor(activityContext.getResources().getColor(R.color.video_info_tab_selected));

				detailScroll.setVisibility(View.GONE);
				downloadPanel.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape sizes the player landscapeWidth by portraitWidth, that is screen height wide
		// and screen width tall as read at class load. It also hides the bottom bar, the control
		// panel and the status bar and sets screen mode 2. Portrait restores the 16:9 box and mode
		// 1, and any other orientation changes nothing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(landscapeWidth, portraitWidth);
			playerView.setLayoutParams(params);
			bottomBar.setVisibility(View.GONE);
			controlPanel.setVisibility(View.GONE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			playerView.setScreenMode(2);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int height = (int) (portraitWidth * 9 / 16F);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(portraitWidth, height);
			playerView.setLayoutParams(params);
			bottomBar.setVisibility(View.VISIBLE);
			controlPanel.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			playerView.setScreenMode(1);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(1);
		setContentView(R.layout.activity_video_info);
		// Set before initViews, which reads resources through activityContext.
		activityContext = this;
		db = FinalDb.create(activityContext);

		initViews();
		bindListeners();

		Bundle info = getIntent().getExtras();
		videoId = info.getInt("vid");
		title = info.getString("title");
		category = info.getInt("cate");
		// Defaults to empty. The title view is still given the fixed video_info_title string
		// below.
		if (title == null)
			title = "";

		titleText.setText(activityContext.getResources().getString(R.string.video_info_title));

		if (category != 0){
			loadCategoryDetail(category, videoId );
		}else{
			loadDetail(videoId);
		}
		// Shown after the request starts; hideLoading and showEmptyView are the methods here that
		// hide it.
		loadingLayout.setVisibility(View.VISIBLE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
		// Balanced by the unregisterReceiver call in onDestroy.
		activityContext.registerReceiver(downloadReceiver, filter);
	}

	
	@Override
	protected void onDestroy() {
		// The receiver is released first, then playback and its progress timer stop, before the
		// base class tears down.
		unregisterReceiver(downloadReceiver);
		playerView.stop();
		playerView.stopProgressTimer();
		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys sync the player's volume and then return false, so the key is not consumed
		// here.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if ( playerView != null)
				playerView.syncVolume();
			break;
		case KeyEvent.KEYCODE_BACK:
			// In landscape, Back only rotates to portrait and returns false. The activity closes
			// with result 20 only when Back is pressed in portrait.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			}
			setResult(20);
			finish();
			overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	
	@Override
	protected void onPause() {
		// Playback pauses here and resumes in onResume, around the matching Analytics calls.
		if ( playerView != null )
			playerView.pause();
		Analytics.onPause(activityContext);
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		if ( playerView != null )
			playerView.resume();
		Analytics.onResume(activityContext, activityContext.getResources().getString(R.string.video_info_title));
		super.onResume();
	}
}
