/*
 * Configures the WebView from AppSettings values at construction: zoom density, image loading,
 * form data, JavaScript, plugins and cookies. Caching, storage, scrolling and downloads get fixed
 * choices.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvemex.szmetro.util.AppSettings;

public class BrowserWebView extends WebView {
	Context context;

	public BrowserWebView(Context context) {
		super(context);
		this.context = context;
		configureSettings(context);
	}

	public BrowserWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		configureSettings(context);
	}

	public void configureSettings(Context context) {
		WebSettings s = getSettings();

		s.setJavaScriptEnabled(true);
		s.setDefaultTextEncodingName("utf8");
		s.setUseWideViewPort(true);

		s.setSupportZoom(true);

		// A zoomLevel of 0 gives FAR, 1 gives MEDIUM, and any other value gives CLOSE.
		if (AppSettings.zoomLevel == 0)
			s.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		else if (AppSettings.zoomLevel == 1) {
			s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			s.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		if (!AppSettings.loadImages) {
			s.setLoadsImagesAutomatically(false);
		} else {
			s.setLoadsImagesAutomatically(true);
		}

		// Form data is saved only when formDataSetting is 0.
		s.setSaveFormData(true && AppSettings.formDataSetting == 0);
		// This later call decides the JavaScript setting, replacing the true set above.
		s.setJavaScriptEnabled(AppSettings.javaScriptEnabled);
		// LOAD_NO_CACHE makes pages load from the network instead of the HTTP cache.
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);

		s.setPluginsEnabled(AppSettings.pluginsEnabled);

		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is process-wide, so this applies to every WebView in the app; any nonzero
		// acceptCookies turns cookies on.
		cookieManager.setAcceptCookie(AppSettings.acceptCookies != 0);

		s.setSupportMultipleWindows(true);

		setLongClickable(true);
		setScrollbarFadingEnabled(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		setDrawingCacheEnabled(true);

		s.setAppCacheEnabled(true);
		s.setDatabaseEnabled(true);
		s.setDomStorageEnabled(true);

		setScrollbarFadingEnabled(true);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);

		s.setPluginState(WebSettings.PluginState.ON);

		setDownloadListener(new WebDownloadListener(this));
	}
}
