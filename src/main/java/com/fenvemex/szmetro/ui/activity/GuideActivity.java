/*
 * Runs as a full-screen splash at launch. onCreate sets up the window and analytics, starts an
 * AppScanTask and creates the FinalDb handle, then calls initViews, which schedules a
 * GuideTimerTask three seconds later and tries to show a stored advertisement image. While the
 * splash is up, every key press is swallowed. The first focus change records screen size and
 * status-bar height into both UserPrefs and MetroAppState. One-time setup records a shortcut flag
 * and the device's Android ID in UserPrefs.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.network.AppScanTask;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.stats.agent.Analytics;

import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalDb;

public class GuideActivity extends BaseActivity {	
	AdvertiseBean advertise = null;
	Handler handler = new GuideHandler(this);
	boolean adLoaded = false;
	Bitmap cachedBitmap = null;
	NetworkImageView adImage;
	ImageView ivFirst;
	ImageView ivSecond;
	ImageView ivThird;
	Context context;
	private LayoutInflater inflater;
	FinalDb db;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without calling super consumes every key, including Back, so the user
		// cannot leave the splash by key press.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(context);
	}

	@Override
	protected void onResume() {
		Analytics.onPageStart(this, getResources().getString(R.string.title_guide));
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible display frame starts just below the status bar, so its top edge gives the
		// status bar height in pixels.
		int statusBarHeight = frame.top;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each metric is measured only while its stored value is 0, so after the first run the
		// values come from prefs and MetroAppState is not updated here.
		if (UserPrefs.getScreenWidth() == 0) {
			MetroAppState.screenWidth = dm.widthPixels;
			UserPrefs.setScreenWidth(dm.widthPixels);
		}
		if (UserPrefs.getScreenHeight() == 0) {
			MetroAppState.screenHeight = dm.heightPixels;
			UserPrefs.setScreenHeight(dm.heightPixels);
		}
		if (UserPrefs.getScreenStatusHeight() == 0) {
			MetroAppState.statusBarHeight = statusBarHeight;
			UserPrefs.setScreenStatusHeight(statusBarHeight);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.setServerUrl("http://stats.metro-portal.example/");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		context = this;
		new AppScanTask(this).execute();
		Analytics.setReportPolicy(this, 0);
		Analytics.start(this);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		inflater = LayoutInflater.from(context);
		// The database must exist before initViews runs, because loadAdvertise queries it.
		db = FinalDb.create(getApplicationContext());
		initViews();	
		if (!UserPrefs.getShortCut()) {
			com.fenvemex.szmetro.util.ShortcutUtil.createShortcut(context, GuideActivity.class);
			UserPrefs.setShortCut(true);
		}
		// The Android ID is read once and kept; later launches reuse the stored value.
		if (TextUtils.isEmpty(UserPrefs.getDeviceId())) {
			String mDeviceImei = Settings.Secure.getString(getContentResolver(), "android_id");
			UserPrefs.setDeviceId(mDeviceImei);
		}
	}
	
	private void loadAdvertise() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no active or available network, nothing is loaded and the image view keeps its
		// layout content.
		if (networkInfo != null && networkInfo.isAvailable()) {
			//有网的时候，先看本地有没图片资源
			List<AdvertiseBean> list = db.findAllByWhere(AdvertiseBean.class, "adltkey = 'appLoad'");
			if (list.size() != 0) {				
				// Only the first matching row is used when several adverts share the key.
				advertise = list.get(0);
				String imageUrl = advertise.getPic();
				adImage.setImageUrl(imageUrl, ImageCacheManager.getInstance().getImageLoader(), R.drawable.ad_load_default, 0, ImageView.ScaleType.FIT_XY, new GuideImageLoadCallback(this));
			}
		}
	}

	public void initViews() {
		adImage = (NetworkImageView)findViewById(R.id.guide_ad_image);
		ivFirst = (ImageView) findViewById(R.id.image_guide_load1);
		ivSecond = (ImageView) findViewById(R.id.image_guide_load2);
		ivThird = (ImageView) findViewById(R.id.image_guide_load3);	
		// The offset is the sum of two dimension resources, in pixels.
		MetroAppState.toastYOffset = getResources().getDimensionPixelOffset(R.dimen.item_height) + getResources().getDimensionPixelOffset(R.dimen.font_guide_description_style);
		// java.util.Timer runs the task on its own background thread, not on the UI thread.
		new Timer().schedule(new GuideTimerTask(this), 3000L);
		//加载网络广告图片
		loadAdvertise();
	}
}
