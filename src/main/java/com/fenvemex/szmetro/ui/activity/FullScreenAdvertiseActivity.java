/*
 * Shows a full-screen advertisement image looked up by the "adid" extra among AdvertiseBean rows
 * in FinalDb, and records a stat event for it. When the Intent also carries "package",
 * FullScreenLaunchTask is posted to run 3 seconds after creation. Analytics page timing follows
 * onResume and onPause.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.stats.agent.Analytics;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class FullScreenAdvertiseActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = FullScreenAdvertiseActivity.class.getSimpleName();

	Context activityContext;
	private NetworkImageView adImage;
	PackageManager packageManager;
	FinalDb database;
	String packageName = null;
	String adId = null;
	AdvertiseBean advertise;

	public void initViews() {
		adImage = (NetworkImageView)findViewById(R.id.ad_image);
	}

	public void setupData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so the no-title request and the
		// fullscreen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_full_screen_advertise);
		activityContext = this;
		packageManager = getPackageManager();
		database = FinalDb.create(activityContext);
		initViews();
		setupData();
		// Both extras are optional: without "adid" no image loads and no stat is recorded, and
		// without "package" nothing is scheduled.
		Bundle bundle = getIntent().getExtras();
		packageName = bundle.getString("package");
		adId = bundle.getString("adid");
		if (adId != null) {
			// Quotes are doubled so the id cannot break out of the SQL literal
			List<AdvertiseBean> list = database.findAllByWhere(AdvertiseBean.class, "adid = '" + adId.replace("'", "''") + "'");
			// The first matching row is used; no match leaves advertise null and skips both the
			// image and the stat.
			advertise = list.isEmpty() ? null : list.get(0);
			if (advertise != null) {
				String url = advertise.getPic();
				// FIT_XY stretches the picture to fill the view without keeping its aspect ratio.
				adImage.setScaleType(ScaleType.FIT_XY);
				adImage.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader(),
						R.drawable.default_image, 0);
				// Recorded with value 1 once per create in which the ad row is found.
				StatHelper.recordDbEvent(database, adId, 1);
			}
		}

		if (packageName != null) {
			Handler handler = new Handler();
			// The Handler is created on the main thread, so FullScreenLaunchTask runs there after
			// 3000 ms.
			handler.postDelayed(new FullScreenLaunchTask(this), 3000);
		}
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(activityContext, activityContext.getResources().getString(R.string.time_full_ad));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(activityContext);
	}
}
