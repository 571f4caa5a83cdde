/*
 * Drives phone-number login with an SMS verification code. On first launch initViews shows a
 * three-page banner ViewPager and marks the guide as seen; later launches play the welcome intro
 * animation instead. The login views and the secondary code-entry views are swapped with staggered
 * zoom animations. The code is requested with RegCodeRequest and submitted with RegisterRequest,
 * and a Timer runs LoginCountdownTask once per second. A ContentObserver on the SMS inbox is
 * registered in onCreate and removed in onDestroy; it reports to SmsLoadCallback, and
 * extractSixDigitCode pulls a code out of message text.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.logic.sms.SmsObserver;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.network.RegCodeRequest;
import com.fenvemex.szmetro.network.RegisterRequest;
import com.fenvemex.szmetro.network.UserTimeRequest;
import com.fenvemex.szmetro.ui.adapter.BannerPagerAdapter;
import com.fenvemex.szmetro.util.CellInfo;
import com.fenvemex.szmetro.util.TextUtil;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Starting value copied into secondsLeft each time startCountdown runs.
	 */
	private final int countdownSeconds = 60;
	Context context;
	private LayoutInflater inflater;
	FinalDb db;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private BannerPagerAdapter bannerAdapter;
	private ArrayList<View> bannerViews;
	ImageView dotView1;
	ImageView dotView2;
	ImageView dotView3;
	ViewGroup welcomePanel;
	ViewGroup loginPanel;
	ViewGroup registerPanel;
	ViewGroup codePanel;
	View introView;
	EditText phoneInput;
	EditText codeInput;
	TextView hintText1;
	TextView resendText;
	TextView loginText;
	TextView registerText;
	private TextView backText;
	CheckBox agreeCheckBox;
	String phoneNumber;
	Timer countdownTimer;
	int secondsLeft;
	private ContentResolver contentResolver;
	private SmsObserver smsObserver;
	/**
	 * Also used by initViews to post AppInitRunnable 500 ms after the banner guide is set up.
	 */
	Handler handler = new LoginCountdownHandler(this);
	AdvertiseBean advertise = null;
	boolean adLoaded = false;
	Bitmap cachedBitmap = null;

    /**
     * 将短信内容中连续的6个数字匹配出来
     * 
     * @param string 短信内容
     * @return String 返回6个连续数字的字符串
     */
    final String extractSixDigitCode(final String string) {
        // The first run of six digits wins, and a longer run yields its first six: "code 1234567"
        // gives "123456".
        Pattern pattern = Pattern.compile("\\d{6}");
        Matcher matcher = pattern.matcher(string);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
    
	void showIntroAnimation() {
		Analytics.onPageStart(context, context.getResources().getString(R.string.title_login));
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
		alphaAnimation.setDuration(300L);
		alphaAnimation.setFillAfter(true);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_hp);
		welcomePanel.startAnimation(animation);
		animation.setAnimationListener(new LoginRevealAnimListener(this));
	}

	public void checkAndLogin(final Context task, final String phone, final String code, final Dialog progressDialog) {
		// The login step is chained behind UserTimeRequest, which carries the phone, code and
		// dialog into LoginSubmitCallback.
		new UserTimeRequest(task, new LoginSubmitCallback(this, task, phone, code, progressDialog)).send();
	}

	void hideViews(final List<View> views) {
		for (View view : views) {
			// INVISIBLE keeps each view's layout space, so the panels do not shift when the views
			// reappear.
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * hideAfter is passed through to LoginSendCodeCallback; the login button passes true and the
	 * resend link passes false.
	 */
	void sendVerificationCode(final boolean hideAfter) {
		Analytics.onEvent(context, "launch-001");
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(R.string.msg_reg_code));
		progressDialog.show();
		// The phone is read from the input when the request is built, so the request uses whatever
		// was typed at that moment.
		new RegCodeRequest(context, phoneInput.getText().toString(), new LoginSendCodeCallback(this, progressDialog, hideAfter)).send();
	}

	public boolean isValidPhone(final String str) {
		// Accepts exactly 11 digits: 13 or 18 followed by any digit, or 15 followed by any digit
		// except 4, then eight more digits; "13812345678" passes, while "15412345678" and
		// "1381234567" fail.
		Pattern localPattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		return localPattern.matcher(str).matches();
	}

	void showLoginViews() {
		Analytics.onPageEnd(this);
		Analytics.onPageStart(context, context.getResources().getString(R.string.title_login_reg));
		// The secondary views are hidden first, so only the login set animates in.
		hideViews(secondaryViews);
		for (int i = 0; i < loginViews.size(); ++i) {
			View view = loginViews.get(i);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_hp);
			animation.setAnimationListener(new PanelAnimListener(this, view, i));
			// Each view starts i*100 ms after the first, so the four login views enter at 0, 100,
			// 200 and 300 ms; the index also goes to PanelAnimListener.
			new Handler().postDelayed(new LoginViewRevealRunnable(this, view, animation), i * 100);
		}
	}

	void hideLoginViews() {
		Analytics.onPageEnd(this);
		Analytics.onPageStart(context, context.getResources().getString(R.string.title_login));
		for (int i = 0; i < secondaryViews.size(); ++i) {
			View view = secondaryViews.get(i);
			Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
			localAnimation.setAnimationListener(new SwitchPanelAnimListener(this, view, i));
			// The same stagger applies to the three secondary views, at 0, 100 and 200 ms, using
			// the exit animation.
			new Handler().postDelayed(new ViewRevealRunnable(this, view, localAnimation), i * 100);
		}
	}

	/**
	 * Filled in initViews; the order of each list sets each view's animation delay and the index
	 * its listener receives.
	 */
	List<View> loginViews = new ArrayList<View>();
	List<View> secondaryViews = new ArrayList<View>();

	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		indicatorLayout = (LinearLayout) findViewById(R.id.layout_indicator);
		dotView1 = (ImageView) findViewById(R.id.img_dot_1);
		dotView2 = (ImageView) findViewById(R.id.img_dot_2);
		dotView3 = (ImageView) findViewById(R.id.img_dot_3);
		agreeCheckBox = (CheckBox) findViewById(R.id.chk_agree);
		findViewById(R.id.txt_view_agreement).setOnClickListener(this);
		welcomePanel = (ViewGroup) findViewById(R.id.layout_welcome);
		loginPanel = (ViewGroup) findViewById(R.id.layout_login);
		registerPanel = (ViewGroup) findViewById(R.id.layout_reg);
		codePanel = (ViewGroup) findViewById(R.id.layout_code);
		introView = findViewById(R.id.layout_login_intro);
		loginViews.add(introView);
		loginViews.add(findViewById(R.id.layout_phone_input));
		loginViews.add(findViewById(R.id.fl_login1_3));
		loginViews.add(findViewById(R.id.txt_agreement));
		secondaryViews.add(findViewById(R.id.layout_back));
		secondaryViews.add(findViewById(R.id.sms_hint));
		secondaryViews.add(findViewById(R.id.layout_reg_code));
		phoneInput = (EditText) findViewById(R.id.edit_phone_number);
		codeInput = (EditText) findViewById(R.id.edit_reg_code);
		hintText1 = (TextView) findViewById(R.id.txt_sms_hint);
		resendText = (TextView) findViewById(R.id.txt_resend);
		loginText = (TextView) findViewById(R.id.txt_login);
		registerText = (TextView) findViewById(R.id.txt_register);
		backText = (TextView) findViewById(R.id.txt_back);
		// 是否需要显示引导页
		if (UserPrefs.getFirstGuide4().equals("")) {
			UserPrefs.setFirstGuide4("com.fenvemex.szmetro");
			indicatorLayout.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			bannerViews = new ArrayList<View>();
			// inflater must be set in onCreate before initViews runs, or these calls fail.
			View layout1 = inflater.inflate(R.layout.layout_login_banner1, null);
			View layout2 = inflater.inflate(R.layout.layout_login_banner2, null);
			View layout3 = inflater.inflate(R.layout.layout_login_banner3, null);
			inflater.inflate(R.layout.layout_login_banner3, null);
			Button startAppBtn = (Button) layout3.findViewById(R.id.btn_start_app);
			// The start button exists only on the third banner page.
			startAppBtn.setOnClickListener(new LoginClickListener(this));
			bannerViews.add(layout1);
			bannerViews.add(layout2);
			bannerViews.add(layout3);
			bannerAdapter = new BannerPagerAdapter(this, bannerViews);
			viewPager.setAdapter(bannerAdapter);
			handler.postDelayed(new AppInitRunnable(this), 500L);
			viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
		} else {
			indicatorLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			// Without the guide, the intro animation starts straight from initViews.
			showIntroAnimation();
		}
	}

	public void bindListeners() {
		loginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		backText.setOnClickListener(this);
		resendText.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		phoneInput.setOnClickListener(new LoginFieldOneClickListener(this));
		codeInput.setOnClickListener(new LoginFieldTwoClickListener(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
	}

	void submitRegister() {
		Analytics.onEvent(context, "launch-003");
		ProgressDialog progressDialog = new ProgressDialog(context);
		// Not cancelable, so the user cannot dismiss the dialog while registration is pending.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(context.getResources().getString(R.string.msg_reg));
		progressDialog.show();
		// Both the current input text and the phoneNumber field are sent, together with the typed
		// code.
		new RegisterRequest(context, phoneInput.getText().toString(), phoneNumber, codeInput.getText().toString(), new LoginSessionCallback(this, progressDialog)).send();
	}

	public void fillPhoneFromDevice() {
		String phoneNumber = CellInfo.getPhoneNumber(context);
		// Only numbers longer than ten characters are used; "+8613812345678" becomes "13812345678"
		// by dropping the first three characters.
		if (!TextUtil.isBlank(phoneNumber) && phoneNumber.length() > 10) {
			String num = null;
			if (phoneNumber.indexOf("+86") >= 0) {
				num = phoneNumber.substring(3);
			} else {
				num = phoneNumber;
			}
			phoneInput.setText(num);
			// A prefilled number enables the login button straight away.
			loginText.setEnabled(true);
		}
	}
	
	public void startCountdown() {
		secondsLeft = countdownSeconds;
		// Cancelling the old timer stops a second countdown from ticking in parallel; a cancelled
		// Timer cannot be rescheduled, so a new one is made.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();
		// The first tick runs immediately, then once per second.
		countdownTimer.schedule(new LoginCountdownTask(this), 0L, 1000L);
	}

	@Override
	public void onClick(final View view) {
		int id = view.getId();
		switch (id) {
			case R.id.txt_login:
				// The phone is checked before the agreement checkbox, so an invalid number reports
				// only the phone error.
				if (!isValidPhone(phoneInput.getText().toString())) {
					Toast.makeText(context, context.getResources().getString(R.string.msg_phone_invalid), Toast.LENGTH_SHORT).show();
				} else if (!agreeCheckBox.isChecked()) {
					Toast.makeText(context, context.getResources().getString(R.string.msg_readme), Toast.LENGTH_SHORT).show();
				} else {
					sendVerificationCode(true);
				}
				break;
			case R.id.txt_view_agreement:
				Intent localIntent = new Intent(context, AdvertiseWebViewActivity.class);
				Bundle bundle = new Bundle();
				// The page address reaches AdvertiseWebViewActivity under the "url" key.
				bundle.putString("url", "http://service.metro-portal.example/wifi/rule.html");
				localIntent.putExtras(bundle);
				context.startActivity(localIntent);
				((Activity) context).overridePendingTransition(R.anim.video_slide_up_in, R.anim.video_slide_up_none);
				break;
			case R.id.txt_back:
				hideLoginViews();
				break;
			case R.id.txt_resend:
				sendVerificationCode(false);
				break;
			case R.id.txt_register:
				submitRegister();
				break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		context = this;
		setContentView(R.layout.activity_login);
		inflater = LayoutInflater.from(context);
		db = FinalDb.create(getApplicationContext());
		initViews();
		bindListeners();
		fillPhoneFromDevice();
		// 实例化短信解析监听
        contentResolver = getContentResolver();
        smsObserver = new SmsObserver(new Handler(), contentResolver, this, new SmsLoadCallback(this));
        contentResolver.registerContentObserver(SmsObserver.inboxUri, true, smsObserver);
	}

	protected void onDestroy() {
		super.onDestroy();
        // Removes the observer added in onCreate, so it no longer holds this activity after it is
        // destroyed.
        contentResolver.unregisterContentObserver(smsObserver);
	}

	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(context);
	}

	protected void onResume() {
		super.onResume();
		// The analytics page name follows whichever panel is visible; if none of the three is
		// visible, no page is started.
		if (viewPager.getVisibility() == View.VISIBLE) {
			Analytics.onPageStart(context, context.getResources().getString(R.string.guide_first));
		} else if (registerPanel.getVisibility() == View.VISIBLE) {
			Analytics.onPageStart(context, context.getResources().getString(R.string.title_login));
		} else if (codePanel.getVisibility() == View.VISIBLE) {
			Analytics.onPageStart(context, context.getResources().getString(R.string.title_login_reg));
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
		phoneInput.setCursorVisible(false);
		codeInput.setCursorVisible(false);
		return super.onTouchEvent(motionEvent);
	}
}
