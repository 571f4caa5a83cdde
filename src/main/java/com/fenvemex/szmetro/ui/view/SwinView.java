/*
 * A points panel that shows a web page for a logged-in user, a login prompt otherwise, and a
 * points button once a positive count is known. checkLogin queries the count when a session key
 * exists and sets loginState. refreshState turns that state into visible widgets, and
 * showPanelAnimated ends the initial paused phase. Page-script callbacks reach the UI through
 * handler messages.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.DayTimeListener;
import com.fenvemex.szmetro.network.DayTimeRequest;
import com.fenvemex.szmetro.network.LoginListener;
import com.fenvemex.szmetro.network.LoginRequest;
import com.fenvemex.szmetro.network.UserTimeListener;
import com.fenvemex.szmetro.network.UserTimeRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.activity.SettingAllActivity;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.widget.BrowserWebView;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;
import com.fenvemex.szmetro.widget.OnYesClickListener;

public class SwinView extends BaseRelativeLayout implements View.OnClickListener{

	Context context;
	View rootView;
	LinearLayout loginLayout, pointsLayout;
	RelativeLayout panel;
	TextView pointsText, hiddenText, titleText; 
	private ImageView settingsIcon;
	BrowserWebView webView;
	private View loadingView;
	/**
	 * paused stays true until showPanelAnimated runs. While it is true, callbacks record state
	 * without calling refreshState.
	 */
	boolean loggingIn = false, paused = true;
	//1: logged in, 2: not logged in or failed, 3: checking
	int loginState = 3;
	private boolean initialized = false;
	/**
	 * Static, so all instances share it. It is set by the page script's openAppView and never
	 * reset in this class.
	 */
	public static boolean appOpened = false;
	
	LoginBroadcastReceiver loginReceiver;
	
	public SwinView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	

	/**
	 * Initialize the views
	*/
	private void initView(){
		loginReceiver = new LoginBroadcastReceiver();
		IntentFilter intFil = new IntentFilter();
		intFil.addAction("com.fenvemex.szmetro.login_success");
		intFil.addAction("com.fenvemex.szmetro.login_fail");
		intFil.addAction("com.fenvemex.szmetro.fresh_find");
		intFil.addAction("com.fenvemex.szmetro.main_destroy");
		context.registerReceiver(loginReceiver, intFil);
		initialized = true;
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_swin, null);
		webView = (BrowserWebView) rootView.findViewById(R.id.webView1);
		hiddenText = (TextView) rootView.findViewById(R.id.textView2);
		settingsIcon = (ImageView) rootView.findViewById(R.id.imageSetting);
		titleText = (TextView) rootView.findViewById(R.id.textView1);
		pointsText = (TextView) rootView.findViewById(R.id.textView3);
		pointsText.setVisibility(View.GONE);
		pointsText.setText("积分状态");
		pointsText.setOnClickListener(this);
		hiddenText.setVisibility(View.GONE);
		loadingView = rootView.findViewById(R.id.overlay1);
		titleText.setText(context.getResources().getString(R.string.title_swin));
		loginLayout = (LinearLayout) rootView.findViewById(R.id.loginLayout);
		loginLayout.setOnClickListener(this);
		panel = (RelativeLayout) rootView.findViewById(R.id.relativeLayout2);
		pointsLayout = (LinearLayout) rootView.findViewById(R.id.pointsLayout);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);//enable jscript
		// Exposed to page script as "android". WebView calls these methods on a background thread,
		// so openAppView posts its UI work to handler.
		webView.addJavascriptInterface(new Object(){//expose callbacks to the page's javascript
			@JavascriptInterface
			public void analysePoint(int points){
			}
			@JavascriptInterface
			public void openAppView(){
				appOpened = true;
				sendStateMessage(3);
				handler.post(new Runnable() {
					public void run() {
						showExchangeSuccess();
					}
				});
			}
			
			@JavascriptInterface
			public void openRuleView(){
				Intent newIntent = new Intent(context, AdvertiseWebViewActivity.class);
				Bundle extras = new Bundle();
				extras.putString("url", "http://points.portal.example/api/userwork?sessionkey=" + MetroAppState.sessionKey);
				newIntent.putExtras(extras);
				context.startActivity(newIntent);
				((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
			
		}, "android");
		
		if(!TextUtil.isBlank(MetroAppState.sessionKey))
			loginState = 1;
		
		
		settingsIcon.setVisibility(View.VISIBLE);
		settingsIcon.setOnClickListener(this);
		this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Reset the states of score interface
	 * differentiate between not login state, active state, logging in, login failure
	 */
	final void refreshState(){
		// The horizon background is set only when the panel was hidden. States 1 and 2 replace it
		// with a plain color at once, so it survives only in checking state 3.
		pointsText.setVisibility(View.GONE);
		if(panel.getVisibility() == View.GONE)
			panel.setBackgroundResource(R.drawable.background_horizon);
		panel.setVisibility(View.VISIBLE);
		if(loginState == 1){
			webView.setVisibility(View.VISIBLE);
			panel.setBackgroundColor(getResources().getColor(R.color.list_background_selected_color));
			loginLayout.setVisibility(View.GONE);
			pointsLayout.setVisibility(View.GONE);
			webView.loadUrl("http://points.portal.example/api/netuser?sessionkey=" + MetroAppState.sessionKey + "&ntype=0");
		}else if(loginState == 3){
			pointsLayout.setVisibility(View.VISIBLE);
		}else{
			panel.setBackgroundColor(getResources().getColor(R.color.list_background_selected_color));
			webView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			pointsLayout.setVisibility(View.GONE);
		}
		
	}
	
	public void checkLogin(){
		// While paused, the panel is revealed three seconds later whatever the check below
		// returns.
		if(paused)
			handler.postDelayed(new Runnable() {
				public void run()
				{
					showPanelAnimated();
				}
			}, 3000);
		// loggingIn blocks a second request while one is running.
		if(!loggingIn){
			// Set to checking first, so the refresh below shows the checking layout during the
			// request. Without a session key the state goes straight to 2.
			loginState = 3;
			if(!TextUtil.isBlank(MetroAppState.sessionKey)){
				loggingIn = true;
				new DayTimeRequest(context, new DayTimeListener(){
					
					@Override
					public void doFailure() {
						loggingIn = false;
						loginState = 2;
						if(!paused)
							refreshState();
					}
					
					@Override
					public void doSuccess(String time) {
						loggingIn = false;
						if(!TextUtil.isBlank(time)){
							loginState = 1;
							// Integer.parseInt throws NumberFormatException on text that is not a
							// whole number. A positive count switches to the points button through
							// handler, even while paused.
							points = Integer.parseInt(time);
							if (points > 0)
		      		{
		      			sendStateMessage(2);
		      		}else{
		      			if(!paused)
		      				refreshState();
		      		}
						}else{
							//failed to retrieve score, show ordinary state
							loginState = 2;
							if(!paused)
								refreshState();
						}
					}
				}).execute();
			}else
				loginState = 2;
			if(!paused)
				refreshState();
		}
	}
	
	/**
	 * arg1 2 switches to the points button at once, and 3 flips the web view out first.
	 * sendMessage can be called from any thread.
	 */
	void sendStateMessage(int arg){
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = arg;
		handler.sendMessage(msg);
	}
	
	 /**
	  * Built with the no-argument constructor, so it runs on the looper of the thread that
	  * constructs this view.
	  */
	 private Handler handler = new Handler(){
	    	public void handleMessage(Message message){
	    		switch(message.what){
	    			case 0://set main button state
	    				switch(message.arg1){
	    					case 2:
	    						pointsText.setVisibility(View.VISIBLE);
	    						loginLayout.setVisibility(View.GONE);
	    						webView.setVisibility(View.GONE);
	    						panel.setVisibility(View.GONE);
	    						break;
	    					case 3:
	    						pointsText.setVisibility(View.VISIBLE);
	    						Animation hanimationFlip = AnimationUtils.loadAnimation(context, R.anim.flip_horizontal_out);
	    						if(webView.getAnimation() != null)
	    							webView.getAnimation().cancel();
	    						loginLayout.setVisibility(View.GONE);
	    						hanimationFlip.setAnimationListener(new Animation.AnimationListener() {
	    							public void onAnimationStart(Animation animation) {
	    								
	    							}
	    							@Override
	    							public void onAnimationRepeat(Animation animation) {
	    								
	    							}
	    							public void onAnimationEnd(Animation animation) {
	    								webView.setVisibility(View.GONE);
	    								panel.setVisibility(View.GONE);
	    								pointsText.setVisibility(View.VISIBLE);
	    							}
	    						});
	    						webView.startAnimation(hanimationFlip);
	    						break;
	    						
	    				}
	    				break;
	    		}
	    	}
	    };
	    
	    int points = 0;
	public void showPanelAnimated(){
		//show with animation
		paused = false;
		loadingView.setVisibility(View.GONE);
		refreshState();
		
		// Example: after a check returned 12 in state 1, the panel is hidden and the points button
		// shown, overriding refreshState.
		if (points == 0 || loginState == 3){
			panel.setVisibility(View.VISIBLE);
		}
		else
		{
			panel.setVisibility(View.GONE);
			pointsText.setVisibility(View.VISIBLE);
		}
		
		Animation horizontalFlipIn = AnimationUtils.loadAnimation(context, R.anim.flip_horizontal_in);
		webView.startAnimation(horizontalFlipIn);
	}
	
	class LoginBroadcastReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				
				String action = intent.getAction();
				// When not paused, checkLogin resets loginState to 3 and queries again, so this
				// value mostly matters while paused.
				if(action.equals("com.fenvemex.szmetro.login_success")){
					loginState = 1;
					Analytics.setUserId(SwinView.this.context, UserPrefs.getUseridNew());
					if(!paused)
						checkLogin();
				}
				if(action.equals("com.fenvemex.szmetro.login_fail")){
					loginState = 2;
					if(!paused)
						checkLogin();
				}
				
				if(action.equals("com.fenvemex.szmetro.fresh_find")){
				}
				if(action.equals("com.fenvemex.szmetro.main_destroy")){
					SwinView.this.context.unregisterReceiver(loginReceiver);
				}
			}
		}
	
	public void login(){
		// Two requests run in order: UserTimeRequest supplies a value that LoginRequest sends with
		// the stored id and password. Either failure shows a toast, sets state 2 and refreshes
		// even while paused.
		String key = UserPrefs.getUseridNew();
		String pass = UserPrefs.getPassword();
		//retrieve usertime
		new UserTimeRequest(context, new UserTimeListener(){
			@Override
			public void doFailure() {
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				loginState = 2;
				refreshState();
			}
			@Override
			public void doSuccess(String st) {
				new LoginRequest(SwinView.this.context, key, pass, st, new LoginListener(){
					@Override
					public void doFailure() {
						Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
						loginState = 2;
						refreshState();
					}

					@Override
					public void doSuccess() {
						if(MetroAppState.sessionKey != null){
							refreshDrawableState();
						}
					}
				}).execute();
			}
		}).execute();
	}
	
	public void showExchangeSuccess(){
		RelativeLayout guideView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.window_exchange_success, null);
		new MessageDialogBuilder(context).addContentView(guideView)
		.setTitle("兑换成功").setYesButton("关闭", new OnYesClickListener() {
			
			@Override
			public boolean doYes() {
				return true;
			}
		}).setNoButtonHidden(true).show();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.loginLayout:
			// With a session key the tap re-runs the points check. Without one, the checking state
			// shows while login() runs.
			if(!TextUtil.isBlank(MetroAppState.sessionKey))
				checkLogin();
			else{
				loginState = 3;
				login();
			}
			break;
		case R.id.textView3:
			Intent newIntent = new Intent(context, AdvertiseWebViewActivity.class);
			Bundle extras = new Bundle();
			// ntype=2 opens the points page in the activity also used for rules, while
			// refreshState loads ntype=0 in place.
			extras.putString("url", "http://points.portal.example/api/netuser?sessionkey=" + MetroAppState.sessionKey + "&ntype=2");
			newIntent.putExtra("isRight", true);
			newIntent.putExtras(extras);
			context.startActivity(newIntent);
			((Activity)context).overridePendingTransition(R.anim.lift_in, R.anim.left_out);
			break;
		case R.id.imageSetting://show settings page
			Intent intent = new Intent(context, SettingAllActivity.class);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.lift_in, R.anim.left_out);
			break;
		}
	}
}
