/*
 * Hosts a WebView game loaded from the app's bundled assets, with JavaScript and DOM storage
 * enabled. onCreate builds the views, binds the close button and creates countdownTask, then
 * starts a PurchaseCheckLoader whose callback holds this activity. The handler and countdownTask
 * are shared with helper classes, and onDestroy removes any pending countdownTask before it turns
 * off the WebView settings and clears the WebView's cache, history and form data. The close button
 * finishes the activity with its exit animation.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.PurchaseCheckLoader;
import com.fenvemex.szmetro.ui.view.sms.SmsCodeDialog;

/**
 * 花生鸟
 */
public class PeanutActivity extends BaseActivity {
	WebView webView;
	ImageView closeButton;
	Context activityContext;

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		closeButton = (ImageView) findViewById(R.id.cancel);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		// The cache, history and form data are cleared before loading, so each open starts the
		// page without the previous session's stored data.
		webView.clearView();
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.loadUrl("file:///android_asset/PeanutBird/index.html");
	}

	@Override
	public void bindListeners() {
		closeButton.setOnClickListener(new PeanutClickListener(this));
	}

	String token = null;
	int countdownSeconds = 60;
	int waitSeconds = 10;
	Runnable countdownTask;
	Handler handler = new PeanutMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		animationType = 1;
		setContentView(R.layout.activity_peanut);
		activityContext = this;

		initViews();

		// 点击事件委托
		bindListeners();

		// countdownTask is created here so that onDestroy always has a runnable to remove from the
		// handler.
		countdownTask = new PeanutRefreshRunnable(this);
		new PurchaseCheckLoader(activityContext, new PeanutLoadCallback(this)).request();

	}

	@Override
	protected void onDestroy() {
		// Pending countdown posts are removed so that they cannot run after the activity is gone.
		handler.removeCallbacks(countdownTask);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		settings.setDomStorageEnabled(false);
		webView.clearView();
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(activityContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(activityContext,
				activityContext.getResources().getString(R.string.page_peanut));
	}

	/** 关闭 */
	void handleClick() {
		finishWithAnimation();
	}

	/** 对话框 */
	SmsCodeDialog dialog;
}
