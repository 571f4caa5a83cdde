/*
 * Shows the about page in a web view above an update banner whose text reflects the shared
 * MetroAppState.updateInfo. onCreate sets up the views and the download receiver, then either
 * fills the banner at once through checkVersion or starts a NewVersionRequest when no update info
 * is cached. A tap on the banner reads the banner text back to choose one action: a "no update"
 * toast, reporting the version and starting the download, or opening the package installer on the
 * downloaded APK. The receiver registered in initViews is unregistered in onDestroy, so the two
 * must stay paired.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.NewVersionRequest;
import com.fenvemex.szmetro.network.VersionReportRequest;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.util.VersionUtil;

import java.io.File;

/**
 * about activity
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Filled by checkVersion with the update's package, display name and download file.
	 */
	AppBean appInfo;

    /**
     * Created with this activity and registered for the download actions in initViews.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

	private RelativeLayout downloadLayout;
	WebView webView;
	ProgressBar progressBar;
	TextView statusText;
	/**
	 * This activity itself, set in onCreate before initViews registers the receiver through it.
	 */
	Context aboutContext;
	
	/**
	 * button at the top left that closes this page
	 */
	ImageView backButton;
	/**
	 * the activity title
	 */
	TextView titleView;
	/**
	 * Taken from aboutContext in onCreate; it supplies the banner strings that onClick later
	 * compares against.
	 */
	Resources resources;
	int statusFlag;
	
	/**
	 * Shows whether the app is up to date, whether the new version is already
	 * downloaded, or whether it can be downloaded.
	 */
	final void checkVersion() {
		// With no update info nothing is changed, so the banner keeps the text from the layout.
		if (MetroAppState.updateInfo != null) {
			String curVersion = VersionUtil.getAppVersion(aboutContext);
	        String newVersion = MetroAppState.updateInfo.getVercode();
	        String path = Environment.getExternalStorageDirectory().toString();
			// The expected APK path is built from the external storage root, the package name and
			// the new version code. For example, version code "2.1" gives
			// ".../nfyg/szmetro/app/com.fenvemex.szmetro_2.1_ok.apk". onClick rebuilds the same
			// path in its install branch, so the two must change together.
			String appFullPath = (new StringBuilder(String.valueOf(path)))
					.append("/nfyg/szmetro/app/")
					.append("com.fenvemex.szmetro")
					.append("_")
					.append(MetroAppState.updateInfo.getVercode())
					.append("_ok.apk")
					.toString();
			File appFile = new File(appFullPath);
			// A result of zero or more is treated as "no update".
			int result = VersionUtil.compareVersions(curVersion, newVersion);
			if (result >= 0)
				statusText.setText(resources
						.getString(R.string.upgrade_no_update));
			else if (appFile.exists()) {
				statusText
						.setText(resources.getString(R.string.upgrade_install));
				statusText.setTextColor(resources.getColor(R.color.white));
				// A full progress bar marks the download as already finished.
				progressBar.setProgress(100);
			} else {
				statusText.setText(resources.getString(R.string.upgrade_upgrade));
			}
			appInfo = new AppBean();
			appInfo.setAppBag("com.fenvemex.szmetro");
			appInfo.setAppName(resources.getString(R.string.app_name));
			appInfo.setAppFile(MetroAppState.updateInfo.getVerfile());
		}
	}

	/**
	 * Must run after setContentView and after aboutContext is set. It sizes the page to the view
	 * width with scrollbars off, loads the about page and listens for the four download and
	 * app-change actions.
	 */
	public void initViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(getString(R.string.about_title));
		backButton = (ImageView) findViewById(R.id.closeButton);
		backButton.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.aboutWebView);
		downloadLayout = (RelativeLayout) findViewById(R.id.updateBannerLayout);
		statusText = (TextView) findViewById(R.id.updateBannerText);
		progressBar = (ProgressBar) findViewById(R.id.updateBannerProgressBar);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(0);
		webView.setScrollContainer(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl("http://static.transitportal.example/wifi/mywifi.html");
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
		ifilter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
		ifilter.addAction("com.fenvemex.szmetro.DOWNLOAD_PAUSE");
		ifilter.addAction("com.fenvemex.szmetro.app_add_or_delete");
		// This registration is matched by unregisterReceiver in onDestroy.
		aboutContext.registerReceiver(downloadReceiver, ifilter);
	}

	public void bindListeners() {
		downloadLayout.setOnClickListener(AboutActivity.this);
		backButton.setOnClickListener(AboutActivity.this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.updateBannerLayout:
			Analytics.trackEvent(aboutContext, "gerenzhongxin-005");
			// Without update info, a tap only records the analytics event.
			if (MetroAppState.updateInfo != null) {
				// The banner text is the only state used to pick the action, so it must end with
				// one of the exact strings that checkVersion sets.
				String text = statusText.getText().toString();
				if (text.endsWith(resources
						.getString(R.string.upgrade_no_update)))
					Toast.makeText(aboutContext,
							aboutContext.getResources().getString(R.string.upgrade_no_update), 0).show();
				else if (text.endsWith(resources
						.getString(R.string.upgrade_upgrade))) {
					String downloadUrl = MetroAppState.updateInfo.getVerfile();
					String versionId = MetroAppState.updateInfo.getVerid();
					// The version id is reported before the download starts. A verid that is not a
					// decimal integer makes Integer.valueOf throw NumberFormatException.
					new VersionReportRequest(aboutContext, versionId).execute();
					Toast.makeText(aboutContext,
							aboutContext.getResources().getString(R.string.versionupdate_update), 0).show();
					DownloadService.startAppDownload(aboutContext, downloadUrl, "com.fenvemex.szmetro", MetroAppState.updateInfo.getVercode(), Integer.valueOf(MetroAppState.updateInfo.getVerid()));
				} else {
					// Any other banner text, in practice the "install" text, opens the APK at the
					// same path that checkVersion checked, passing it with the package-archive
					// MIME type.
					String apkPath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())))
									.append("/nfyg/szmetro/app/")
									.append("com.fenvemex.szmetro")
									.append("_")
									.append(MetroAppState.updateInfo.getVercode())
									.append("_ok.apk").toString();
					File file = new File(apkPath);
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.addFlags(0x10000000);
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					aboutContext.startActivity(intent);
					((Activity) aboutContext).overridePendingTransition(R.anim.activity_right_in,
							R.anim.activity_start_out);
				}
			}
			break;
		case R.id.closeButton:
			finishWithAnimation();
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle bundle) {
		animationType = 0;
		setContentView(R.layout.activity_about);
		// The context and resources must be set before initViews and checkVersion, because both
		// use them.
		aboutContext = this;
		resources = aboutContext.getResources();
		initViews();
		bindListeners();
		
		// fetch the latest version info first if it is not known yet
		if (MetroAppState.updateInfo == null) {
			new NewVersionRequest(aboutContext, new AboutCallback(this)).execute();
		} else {
			// Cached update info fills the banner immediately, without a network request.
			checkVersion();
		}
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in initViews, keeping each registration matched by one
		// unregistration.
		aboutContext.unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
}
