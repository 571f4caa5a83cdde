/*
 * Shows the detail screen for one app: onCreate binds views, computes screenshot tile sizes from
 * the screen width, registers a broadcast receiver for download actions, and then calls
 * requestAppData. That method reads the app id and state from the intent extras and starts an
 * AppInfoRequest with an AppDetailCallback, plus a GameTjReporter for the same id. updateView
 * renders appBean: its name, size, icon, heat stars, an action button that depends on its state,
 * and the screenshots and text parsed from its info JSON. Clicking the action area passes appBean
 * to DownloadAdapter2.handleItemAction. The receiver is unregistered in onDestroy.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.network.AppInfoRequest;
import com.fenvemex.szmetro.network.GameTjReporter;
import com.fenvemex.szmetro.network.NewsDetailLoader;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter2;
import com.fenvemex.szmetro.ui.view.LoadingOverlay;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;

public class AppDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Copied from the launching intent's "state" extra in requestAppData.
	 */
	int appState;
	/**
	 * Dereferenced by updateView and by onClick on the action area, so it must be set before
	 * either of them runs.
	 */
	AppBean appBean;

	/**
	 * Built with a reference to this activity, so its messages can reach the activity's fields.
	 */
	Handler handler = new AppDetailHandler(this);

	/**
	 * Registered in onCreate for five custom actions and unregistered in onDestroy, so it is only
	 * live between those two calls.
	 */
	BroadcastReceiver downloadReceiver = new AppDetailDownloadReceiver(this);

	// views
	private ImageView backButton;
	private TextView titleView;
	private NetworkImageView iconView;
	private TextView nameView;
	private TextView sizeView;
	private TextView infoView;
	TextView actionButton;
	private ViewGroup actionLayout;
	private LinearLayout heatLayout;
	private LinearLayout screenshotLayout;
	ProgressBar progressBar;

	Resources resources;

	/**
	 * Shown both as the "N%" button text and as the progress bar value, but only when the app is
	 * in state 2 (downloading) or state 5 (paused).
	 */
	private int downloadProgress;

	/**
	 * Tile sizes for the screenshots, computed once in onCreate; the "2" variants are used when
	 * appBean.getPictype() is non-zero.
	 */
	public int screenshotItemWidth;
	public int screenshotItemHeight;
	public int screenshotItemWidth2;
	public int screenshotItemHeight2;
    
    private FinalDb database;
	/**
	 * Pixel gap from the video_type_interval_h dimension, applied around each screenshot tile.
	 */
	public int screenshotItemMargin;

	/**
	 * Overlay placed on the ad_container layout and given an AppDetailEmptyListener.
	 */
	LoadingOverlay adBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With 0, finishWithAnimation plays the right-out exit transition.
		this.animationType = 0;

		database = FinalDb.create(this);
		setContentView(R.layout.activity_app_detail);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getResources().getString(R.string.game_detail));
		iconView = (NetworkImageView) findViewById(R.id.app_icon);
		nameView = (TextView) findViewById(R.id.app_name);
		sizeView = (TextView) findViewById(R.id.app_size);
		infoView = (TextView) findViewById(R.id.app_info);

		actionButton = (TextView) findViewById(R.id.app_action);
		actionLayout = (ViewGroup) findViewById(R.id.app_action_container);
		heatLayout = (LinearLayout) findViewById(R.id.heat_container);
		screenshotLayout = (LinearLayout) findViewById(R.id.screenshot_container);
		progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
		backButton = (ImageView) findViewById(R.id.view_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// The receiver is registered on context, which BaseActivity sets to this in its onCreate,
		// so super.onCreate has to run before this point.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_PAUSE");
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		filter.addAction("com.fenvemex.szmetro.app_add_or_delete");
		context.registerReceiver(downloadReceiver, filter);
		resources = context.getResources();
		screenshotItemMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.video_type_interval_h);
		// MetroAppState.screenWidth is used here as the full row width. With a value of 720 and
		// a margin of 10, the single-column item is 700 wide.
		screenshotItemWidth = MetroAppState.screenWidth
				- (screenshotItemMargin * 2);
		// Two tiles per row take three margins in total. With a width of 720 and a margin of 10,
		// each tile is (720 - 30) / 2 = 345.
		screenshotItemWidth2 = (MetroAppState.screenWidth - (screenshotItemMargin * 3)) / 2;
		// Single-column tiles are landscape: 700 * 0.6 gives 420.
		screenshotItemHeight = (int) (screenshotItemWidth * 0.60f);
		// Two-column tiles are portrait: 345 * 1.67 = 576.15, which truncates to 576.
		screenshotItemHeight2 = (int) (screenshotItemWidth2 * 1.67f);
		RelativeLayout adContainer = (RelativeLayout) this
				.findViewById(R.id.ad_container);
		adBanner = new LoadingOverlay(context, adContainer,
				new AppDetailEmptyListener(this));
		// Runs last so that every view and size the later updateView needs is already in place.
		requestAppData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(
				R.string.game_detail));
	}

	private void requestAppData() {
		// Requires the intent to carry extras; if they are absent, bundle is null and the next
		// line throws.
		Bundle bundle = getIntent().getExtras();
		int appId = bundle.getInt("appid");
		bundle.getInt("type");
		appState = bundle.getInt("state");
		// The app-info request and the GameTjReporter below are started independently, and neither
		// waits for the other.
		AppInfoRequest catOneReq = new AppInfoRequest(this, appId,
				new AppDetailCallback(this));
		catOneReq.execute();
        GameTjReporter gameTjReporter = new GameTjReporter(context, appId);
        gameTjReporter.execute();
	}

	/**
	 * Reads only appBean and downloadProgress, so it can be called again to redraw after either of
	 * them changes.
	 */
	final void updateView() {
		nameView.setText(appBean.getAppName());
		sizeView.setText(" 大小:" + appBean.getAppSize() + "M");

		iconView.setErrorImageResId(R.drawable.default_image);
		iconView.setDefaultImageResId(R.drawable.default_image);
		iconView.setImageUrl(appBean.getAppPic(), ImageCacheManager
				.getInstance().getImageLoader(),
				R.drawable.default_image, 0);

		// The heat value counts half-stars, and each child of heatLayout consumes up to 2 of it.
		// With a heat of 7 and five stars, the result is full, full, full, half, empty. Every
		// child must be an ImageView.
		int starLevel = appBean.getAppheat();
		for (int i = 0; i < heatLayout.getChildCount(); i++) {
			ImageView star = (ImageView) heatLayout.getChildAt(i);
			if (starLevel >= 2) {
				star.setImageResource(R.drawable.star_full);
				starLevel -= 2;
			} else if (starLevel == 1) {
				star.setImageResource(R.drawable.star_half);
				starLevel -= 1;
			} else {
				star.setImageResource(R.drawable.star_empty);
			}
		}

		// The listener is attached only here, so the action area responds to clicks only after the
		// first updateView.
		actionLayout.setOnClickListener(this);

		// Maps state to the button: 0 download, 1 open, 2 percentage, 3 install, 4 update, 5
		// continue. Cases 0 and 4 keep whatever background the button already had, and any other
		// value leaves the button untouched.
		switch (appBean.getState()) {
		case 0:
			actionButton.setTextColor(resources.getColor(R.color.white));
			actionButton.setText(resources.getString(R.string.download));
			progressBar.setProgress(100);
			break;
		case 1:
			actionButton.setText(resources
					.getString(R.string.open));
			actionButton
					.setTextColor(resources.getColor(R.color.white));
			actionButton
					.setBackgroundResource(R.drawable.btn_action_blue);
			progressBar.setProgress(0);
			break;
		case 2:
			actionButton.setText(new StringBuilder().append(downloadProgress)
					.append("%").toString());
			actionButton
					.setBackgroundResource(R.drawable.btn_action_gray);
			actionButton
					.setTextColor(resources.getColor(R.color.white));
			progressBar.setProgress(downloadProgress);
			break;
		case 3:
			actionButton.setText(resources
					.getString(R.string.install));
			actionButton
					.setTextColor(resources.getColor(R.color.white));
			actionButton
					.setBackgroundResource(R.drawable.btn_action_blue);
			progressBar.setProgress(100);
			break;
		case 4:
			actionButton.setTextColor(resources.getColor(R.color.white));
			actionButton.setText(resources.getString(R.string.update));
			progressBar.setProgress(0);
			break;
		case 5:
			actionButton.setText(this.context.getResources().getString(
					R.string.game_continue));
			actionButton
					.setBackgroundResource(R.drawable.btn_action_gray);
			actionButton
					.setTextColor(resources.getColor(R.color.white));
			progressBar.setProgress(downloadProgress);
			break;
		}

		// If parsing throws, the list stays null, and both the screenshot row and the info text
		// are left as they were.
		java.util.ArrayList<MessageDetailBean> screenshotList = null;
		try {
			screenshotList = NewsDetailLoader.parseImages(appBean.getAppInfo()
					);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (screenshotList != null) {
			// Clears the old tiles so that calling updateView again does not duplicate the
			// screenshots.
			screenshotLayout.removeAllViews();
			for (int i = 0; i < screenshotList.size(); i++) {
				MessageDetailBean bean = screenshotList.get(i);
				NetworkImageView imageView = new NetworkImageView(context);
				imageView.setErrorImageResId(R.drawable.default_image);
				imageView.setDefaultImageResId(R.drawable.default_image);
				imageView.setScaleType(NetworkImageView.ScaleType.FIT_XY);
				imageView.setImageUrl(
						bean.getValue1(),
						ImageCacheManager.getInstance().getImageLoader(),
						R.drawable.default_image, 0);
				LinearLayout.LayoutParams lp;
				// A pictype of 0 selects the full-width landscape tile, and any other value
				// selects the half-width portrait tile.
				if (appBean.getPictype() == 0)
					lp = new LinearLayout.LayoutParams(screenshotItemWidth,
							screenshotItemHeight);
				else {
					lp = new LinearLayout.LayoutParams(screenshotItemWidth2,
							screenshotItemHeight2);
				}
				lp.weight = 1;
				// Every tile gets a left margin, but only the last one gets a right margin, so
				// adjacent tiles are separated by a single margin. This matches the three margins
				// subtracted for two columns.
				lp.leftMargin = screenshotItemMargin;
				lp.bottomMargin = screenshotItemMargin;
				lp.topMargin = screenshotItemMargin;
				if (i == screenshotList.size() - 1)
					lp.rightMargin = screenshotItemMargin;
				imageView.setLayoutParams(lp);
				screenshotLayout.addView(imageView);
			}
			// The info text is extracted from the same JSON, and only when the image parse
			// succeeded.
			try {
				String info = NewsDetailLoader.extractText(appBean
						.getAppInfo());
				infoView.setText(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_action_container:
			// TimeUtil.isRapidClick filters out repeated taps, so a double tap does not trigger
			// the download action twice.
			if (!TimeUtil.isRapidClick())
				DownloadAdapter2.handleItemAction(appBean, context);
			break;
		case R.id.view_back:
			finishWithAnimation();
			break;
		}
	}
}
