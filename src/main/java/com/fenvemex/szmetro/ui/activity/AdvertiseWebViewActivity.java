/*
 * Shows the page named by the "url" extra in an in-app browser with back, forward and refresh
 * controls, and mirrors the page title into the title bar. The WebViewClient toggles the loading
 * indicators and reports each load result through NetRequest.broadcastResult; on an error it
 * replaces the page with a short error page. Page script can call three methods on the "android"
 * interface: refresh a list through a broadcast, open the member screen, or open a rule page in a
 * new instance of this activity. The "isRight" and "state" extras change the close control, the
 * animations, the bottom bar and whether result code 2 is returned. The URL also decides which
 * analytics page name onResume records.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.network.NetRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.widget.BrowserWebView;

import net.tsz.afinal.FinalDb;

/**
 * Advertising site operation classes.
 */
public class AdvertiseWebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shows the received page title in the title bar.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		/**
		 * Keeps the outer activity so that titles can be written to its title bar.
		 */
		public MyWebChromeClient() {
			super();
			owner = AdvertiseWebViewActivity.this;
		}

		@Override
		public void onReceivedTitle(WebView webview, String s) {
			super.onReceivedTitle(webview, s);
			// Each title the page reports replaces the provisional title set in onCreate.
			owner.titleText.setText(s);
		}

		final AdvertiseWebViewActivity owner;
	}


	/**
	 * Finds the views and sets up the web view with its clients and the
	 * script interface named "android".
	 */
	public void initViews() {
		webView = (BrowserWebView) findViewById(R.id.webView);
		headerTitle = (TextView) findViewById(R.id.header_title);
		titleText = (TextView) findViewById(R.id.titleView);
		rightButton = (TextView) findViewById(R.id.rightButton);
		rightButton.setOnClickListener(this);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// The title width is about eight characters of the current text size; for example, 16 px
		// text gives a width of 128 px, and longer titles end with an ellipsis.
		titleText.setWidth((int) titleText.getTextSize() * 8);
		closeButton = (ImageView) findViewById(R.id.closeButton);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		backButton = (ImageView) findViewById(R.id.back_button);
		forwardButton = (ImageView) findViewById(R.id.forward_button);
		// Both buttons stay disabled until updateNavButtons runs after the first page finishes.
		backButton.setEnabled(false);
		forwardButton.setEnabled(false);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView webview, String s) {
				// After each load, the navigation buttons are synced with the history, the spinner
				// is hidden and the refresh icon is restored. Success is then broadcast with code
				// 200 and the page URL.
				super.onPageFinished(webview, s);
				updateNavButtons();
				loadingBar.setVisibility(View.INVISIBLE);
				refreshButton.setImageResource(R.drawable.refresh_selector);
				NetRequest.broadcastResult(context, s, 200, true);
			}

			@Override
			public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
				// While loading, the refresh button shows the loading icon, and onClick treats it
				// as a stop button because the loading bar is visible.
				super.onPageStarted(webview, s, bitmap);
				loadingBar.setVisibility(View.VISIBLE);
				refreshButton.setImageResource(R.drawable.loading_selector);
			}

			@Override
			public void onReceivedError(WebView webview, int i, String s, String s1) {
				// The failing URL (s1) and error code are broadcast as a failure before errorPage
				// is shown in place of the page.
				super.onReceivedError(webview, i, s, s1);
				NetRequest.broadcastResult(context, s1, i, false);
				webview.loadData(errorPage, "text/html", "UTF-8");

			}
		});
		// JavaScript is required for the page to reach the interface registered below under the
		// name "android".
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void openAppView() {
				// Sends the "fresh_find" broadcast and then closes this page.
				Intent intent = new Intent();
				intent.setAction("com.fenvemex.szmetro.fresh_find");
				context.sendBroadcast(intent);
				finishWithAnimation();
			}

			@JavascriptInterface
			public void openMemberActivity() {
				// Started with request code 100. onActivityResult reloads the page when the result
				// code is 12.
				Intent intent = new Intent(context, MemberActivity.class);
				((Activity) context).startActivityForResult(intent, 100);
				((Activity) context).overridePendingTransition(R.anim.activity_start_up, R.anim.activity_start_out);
			}

			@JavascriptInterface
			public void openRuleView() {
				// The new instance gets isRight true and a URL carrying the current session key,
				// but no "state" extra, so its state reads as 0.
				Intent intent = new Intent(context, AdvertiseWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", (new StringBuilder()).append("http://accounts.transitportal.example/api/userwork?sessionkey=")
						.append(MetroAppState.sessionKey).toString());
				intent.putExtra("isRight", true);
				intent.putExtras(bundle);
				((Activity) context).startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.activity_start_up, R.anim.activity_start_out);
			}

		},
		"android");
	}

	/**
	 * The enabled state of each button follows whether the web view can move in that direction.
	 */
	protected void updateNavButtons() {
		if (webView.canGoBack())
			backButton.setEnabled(true);
		else
			backButton.setEnabled(false);
		if (webView.canGoForward())
			forwardButton.setEnabled(true);
		else
			forwardButton.setEnabled(false);
	}

	/**
	 * Click listeners for the bottom bar; dragging the page down by more
	 * than 120 pixels shows the bottom bar again.
	 */
	public void bindListeners() {
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		// Drag example: a press at y=300 followed by a move to y=430 is a 130 px drag, which shows
		// the bar, but only while state equals defaultState. Returning false leaves the touch to
		// the web view, so scrolling still works.
		webView.setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				switch (motionevent.getAction()) {
				default:
					break;

				case MotionEvent.ACTION_DOWN:
					touchDownY = (int) motionevent.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					touchY = (int) motionevent.getY();
					if (state == defaultState
							&& touchY - touchDownY > 120)
						bottomBar.setVisibility(View.VISIBLE);
					break;

				case MotionEvent.ACTION_UP:
					// Both values reset on release, so the next drag is measured from its own
					// press.
					touchY = touchDownY = 0;
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 12 reloads the page, whatever the request code.
		if (resultCode == 12)
			webView.reload();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			if (webView.canGoBack())
				webView.goBack();
			break;

		case R.id.forward_button:
			if (webView.canGoForward())
				webView.goForward();
			break;
				
		case R.id.rightButton:
			// In state 2 the activity returns result 2 to its caller before closing; the close
			// button below does the same.
			if (state == 2)
				((Activity) context).setResult(2);
			((BaseActivity) context).finishWithAnimation();
			break;

		case R.id.closeButton:
			if (state == 2)
				((Activity) context).setResult(2);
			((BaseActivity) context).finishWithAnimation();
			break;

		case R.id.refresh_button:
			// While a page is loading this button stops the load; otherwise it reloads the page.
			if (loadingBar.getVisibility() == View.VISIBLE)
				webView.stopLoading();
			else
				webView.reload();
			break;
		}
	}

	private BrowserWebView webView;
	private TextView headerTitle;
	TextView titleText;
	private TextView rightButton;
	private ImageView backButton;
	private ImageView forwardButton;
	ImageView refreshButton;
	private ImageView closeButton;
	ProgressBar loadingBar;
	LinearLayout bottomBar;
	/**
	 * Read by CollectConfirmListener; while it is null, confirming a collect does nothing.
	 */
	AdvertiseBean advertise;
    /**
     * Created in onCreate; CollectConfirmListener looks up already-collected ads in it.
     */
    FinalDb db;
	String url = null;
	int defaultState = 0;
	/**
	 * Set from the "state" extra. Value 1 hides the bottom bar and collect button, value 2 makes
	 * closing return result 2, and only defaultState (0) lets a drag show the bottom bar.
	 */
	int state = defaultState;
	int touchDownY = 0;
	int touchY = 0;
	private boolean isRight = false;
	/**
	 * At most one of these flags is set, chosen in onCreate from the URL, and onResume uses them
	 * to name the page.
	 */
	private boolean isBaidu = false;
	private boolean isHao123 = false;
	private boolean isNetUser = false;
	String errorPage = "";

	/**
	 * A message with what 2 sets the title from the bundle's "title" string; other message codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			switch (message.what)
			{
			default:
				break;

			case 2:	/* for title update */
			    titleText.setText(bundle.getString("title"));
				break;
			}
		}
	
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		animationType = 0;
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertise);
		// Must be set before initViews, because the web clients, the script interface and the
		// click handlers all go through context.
		context = this;
		db = FinalDb.create(context);
		errorPage = "<html><body><h1>Page not find!</h1></body></html>";
		initViews();
		bindListeners();
		Intent intent = getIntent();
		Bundle bundle2 = intent.getExtras();
		// With isRight set, a text "back" button replaces the close icon and animationType becomes
		// 1.
		isRight = intent.getBooleanExtra("isRight", false);
		if (isRight) {
			closeButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(context.getResources().getString(R.string.back));
			animationType = 1;
		}
		url = bundle2.getString("url");
		// a url ending in "##" gets the user id appended
		if (url.endsWith("##")) {
			// The "##" marker is replaced directly by "userid=<id>", so the caller's URL must
			// already end with its own "?" or "&" before the marker.
			url = url.substring(0, url.length() - 2);
			url = (new StringBuilder(String.valueOf(url))).append("userid=").append(UserPrefs.getUseridNew()).toString();
		}
		// The checks run in a fixed order, and the session-key URL matches only as an exact string
		// that ends with "&ntype=2".
		if (url.startsWith("http://www.baidu.com/s?wd="))
			isBaidu = true;
		else if (url.startsWith("http://www.hao123.com"))
			isHao123 = true;
		else if (url.equals((new StringBuilder()).append("http://accounts.transitportal.example/api/netuser?sessionkey=")
				           .append(MetroAppState.sessionKey)
				           .append("&ntype=2").toString()))
			isNetUser = true;
		// getInt returns 0 when the extra is absent, which equals defaultState.
		state = bundle2.getInt("state");
		if (url != null) {
			webView.loadUrl(url);
			// This title is provisional; the chrome client replaces it once the page reports its
			// own title.
			titleText.setText(webView.getTitle());
		}
		if (state == 1) {
			// State 1 resets animationType to 0, even after isRight has set it to 1.
			animationType = 0;
			findViewById(R.id.collectButton).setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity instead of stepping back through page history. The event is
		// consumed, and in state 2 result 2 is returned to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == 2)
				((Activity) context).setResult(2);
			((BaseActivity) context).finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.trackPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name follows the flag priority net user, then portal, then search, and
		// otherwise falls back to the advertise name; onPause ends the tracking with trackPause.
		if (isNetUser)
			Analytics.trackResume(context, context.getResources().getString(R.string.mc_AdvertiseWebViewActivity_netUser));
		else if (isHao123)
			Analytics.trackResume(context, context.getResources().getString(R.string.mc_AdvertiseWebViewActivity_hao123));
		else if (isBaidu)
            Analytics.trackResume(context, context.getResources().getString(R.string.mc_AdvertiseWebViewActivity_baidu));
		else
            Analytics.trackResume(context, context.getResources().getString(R.string.mc_AdvertiseWebViewActivity_advertise));
	}
}
