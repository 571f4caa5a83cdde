/*
 * Main menu screen. onCreate binds every tile and panel to onClick and starts the advertise and
 * push services. It logs in with a saved account when no session key exists, requests version
 * info, and sends device info at most once a day. It also registers a receiver for login, destroy
 * and exit broadcasts. A clickLocked flag turns repeat taps into no-ops; onResume,
 * onInternetAccessState and some click branches clear it. The net tile runs checkOutNet, which
 * picks a path from MetroAppState.networkType and may end in the login-and-request chain that
 * reports back through onInternetAccessState.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.a_2;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.AddBasicRequest;
import com.fenvemex.szmetro.network.FreshUserRequest;
import com.fenvemex.szmetro.network.GameCateLoader;
import com.fenvemex.szmetro.network.MenuListRequest;
import com.fenvemex.szmetro.network.NetChangeRequest;
import com.fenvemex.szmetro.network.NewVersionRequest;
import com.fenvemex.szmetro.network.PublicationLoader;
import com.fenvemex.szmetro.network.UserTimeRequest;
import com.fenvemex.szmetro.service.AdvertiseService;
import com.fenvemex.szmetro.service.PushService;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.DynamicGuideView;
import com.fenvemex.szmetro.ui.view.MessageListView;
import com.fenvemex.szmetro.ui.view.advertise.AppAdvertiseView;
import com.fenvemex.szmetro.util.CellInfo;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.util.VersionUtil;
import com.fenvemex.szmetro.util.WifiApSwitcher;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;
import com.fenvemex.szmetro.widget.TasksCompletedView;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页主菜单
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag passed to Logger.debugWithTag in checkOutNet.
	 */
	private static final String logTag = MenuActivity.class.getName();
	/** 入口界面是否在前台 */
	public static boolean isForeground = false;
	/**
	 * Toggled by taps on the three panels and hidden by its own tap; refreshPanels hides it in
	 * both branches.
	 */
	private ImageView closeImage;
	/** 入口主界面外部广告 */
	AppAdvertiseView headView;
	ProgressDialog progressDialog;
	LayoutInflater inflater;
	MenuActionReceiver statusReceiver;
	Context context;
	/**
	 * Kept as a field so the same intent is used to start AdvertiseService in onCreate.
	 */
	Intent advertiseIntent;
	/** 点击锁，防止重复响应点击 */
	private boolean clickLocked = false;
	private boolean requesting = false;
	DynamicGuideView guideView;
	private FrameLayout videoLayout;
	private FrameLayout gameLayout;
	private FrameLayout messageLayout;
	private FrameLayout metroMessageLayout;
	private FrameLayout peanutLayout;
	private FrameLayout netLayout;
	private RelativeLayout thirdPanel;
	private RelativeLayout firstPanel;
	private RelativeLayout secondPanel;

	/**
	 * Static so it needs only a Context. It runs a UserTimeRequest whose MemberUploadCallback
	 * carries the given credentials. onCreate calls it with the saved userid and password when
	 * there is no session key.
	 */
	public static void startLogin(Context context, String userid, String password) {
		UserTimeRequest request = new UserTimeRequest(context, new MemberUploadCallback(context, userid, password));
		request.execute();
	}

	/**
	 * Shows one of two dialogs. If the downloaded APK for the online version code already exists,
	 * it shows an install prompt with a full progress ring. Otherwise it shows a new-version
	 * message whose yes button hands verid and verfile to DownloadDialogCallback.
	 */
	private void showUpdateDialog(final String verfile, final String verid) {
		TextView titleView = new TextView(context);
		titleView.setText(context.getResources().getString(R.string.new_version_update_content));
		titleView.setTextColor(context.getResources().getColor(R.color.font_color_gray));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.font_size_default));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.padding_common);

		// Must match the path built in installApk. For example, version code "25" gives
		// ".../nfyg/szmetro/app/com.fenvemex.szmetro_25_ok.apk" under external storage.
		File apkFile = new File(Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/"
				+ "com.fenvemex.szmetro" + "_" + MetroAppState.updateInfo.getVercode() + "_ok.apk");
		// 已经有下载好的未安装文件
		if (apkFile.exists()) {
			View apkView = inflater.inflate(R.layout.progress_install, null);
			final TasksCompletedView progressBar = (TasksCompletedView) apkView.findViewById(R.id.progressBar);
			progressBar.setProgress(0);
			TextView textView = (TextView) apkView.findViewById(R.id.install_message);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params1.gravity = Gravity.CENTER;
			textView.setText(getResources().getString(R.string.operating_prompt_retry_install));
			progressBar.setCustomText(getResources().getString(R.string.operating_prompt_install));
			// Progress is forced to 100 so the ring reads as finished. Tapping the ring goes to
			// MenuClickListener.
			progressBar.setProgress(100);
			progressBar.setCenterColor(context.getResources().getColor(R.color.metro_line_color));
			progressBar.setOnClickListener(new MenuClickListener(this));
			// The yes button is hidden, so the choices are the no button (MenuCancelCallback),
			// back (MenuRetryCallback) or the ring itself.
			new MessageDialogBuilder(context)
			.addContentViewWithParams(apkView, params1)
			.setTitle(context.getResources().getString(R.string.prompt_install_title))
			.setYesButtonHidden(true)
			.setOnNoClickListener(new MenuCancelCallback(this))
			.setOnBackKeyListener(new MenuRetryCallback(this))
			.show();
		} else {
			// The no button is hidden, so the dialog leaves only through yes (start download) or
			// back (MenuDismissCallback).
			new MessageDialogBuilder(context)
			.addContentViewWithParams(titleView, params)
			.setTitle(context.getResources().getString(R.string.new_version_title)).setNoButtonHidden(true)
			.setOnYesClickListener(new DownloadDialogCallback(this, verid, verfile))
			.setOnBackKeyListener(new MenuDismissCallback(this))
			.show();
		}
	}

	/**
	 * Scans every running service that ActivityManager reports and matches on the exact class
	 * name. An empty list returns false without looping.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (className.equals(serviceList.get(i).service.getClassName()) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/** 请求版本信息 */
	private void initDatabase() {
		// Asynchronous; the version result arrives through MenuRefreshCallback, not as a return
		// value.
		new NewVersionRequest(context, new MenuRefreshCallback(this)).start();
	}

	/** 检测本地版本是否需要更新 */
	final void checkVersion() {
		// Compares the local version name against the online vercode; the names onlineVerId and
		// onlineVerName are used as they stand.
		String localVerName = VersionUtil.getAppVersion(context);
		String onlineVerId = MetroAppState.updateInfo.getVercode();
		String onlineVerName = MetroAppState.updateInfo.getVerid();
		Logger.debug("robin version localVerName = " + localVerName);
		Logger.debug("robin version vercode = " + onlineVerId);
		Logger.debug("robin version verid = " + onlineVerName);
		// 版本号大，需要更新
		if (VersionUtil.compareVersions(localVerName, onlineVerId) < 0) {
			MetroAppState.hasUpdate = true;
			if (MetroAppState.updateInfo.getIsGrade() == 1) {
				showUpdateDialog(MetroAppState.updateInfo.getVerfile(), onlineVerName);
			}
		}
	}

	/** 退出应用 */
	final void exitApp() {
		// The session key is cleared before the main_destroy broadcast, which this activity also
		// receives.
		MetroAppState.sessionKey = null;
		// 发送结束页面的广播
		Intent broadIntent = new Intent();
		broadIntent.setAction("com.fenvemex.szmetro.main_destroy");
		sendBroadcast(broadIntent);
		// MenuFinishRunnable runs 300 ms later, after the broadcast has been sent.
		new Handler().postDelayed(new MenuFinishRunnable(this), 300);
	}

	/** 安装APK文件 */
	final void installApk() {
		// Opens the stored APK with the package-archive MIME type. The path must stay identical to
		// the one checked in showUpdateDialog.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data = Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/"
				+ "com.fenvemex.szmetro" + "_" + MetroAppState.updateInfo.getVercode() + "_ok.apk"));
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_from_right_in,
				R.anim.slide_to_right_out);
	}

	/** 有已保存的账号则先登录，否则按请求失败处理 */
	final void ensureLoginAndNet() {
		// A missing userid or password is reported as state 2, which takes the failure branch of
		// onInternetAccessState without any request.
		if (UserPrefs.getUseridNew() == null || UserPrefs.getPassword() == null) {
			if(MetroAppState.debug){
				Logger.debug("get internet access,loginAndSendMessageToSetInternetAccess----1-------");	
			}
			onInternetAccessState(2);
		} else {
			// With saved credentials, the login result goes to SetInternetAccessCallback.
			new UserTimeRequest(context, new SetInternetAccessCallback(this)).execute();
		}
	}

	public void refreshData() {
		// Called from every onResume, so publications reload each time the menu returns to the
		// front.
		new PublicationLoader(context, new PublicationRefreshCallback(this)).start();
	}

	/**
	 * get message callback
	 * 
	 * @param state
	 *            联网状态
	 */
	void onInternetAccessState(int state) {
		// Releases the tap lock for any state, so the tiles respond again whatever the network
		// outcome.
		clickLocked = false;
		Logger.debug("get internet access.get message,time:" + SystemClock.uptimeMillis() / 1000 + "..."
				+ "state:" + state);
		requesting = false;
		// State 0 posts MenuDialogCheckRunnable after 1 s. State 1 runs NetChangeRequest. Any
		// other value, for example 2 from ensureLoginAndNet, shows the failure text and posts
		// MenuLoadRunnable after 1 s.
		switch (state) {
		case 0:
			new Handler().postDelayed(new MenuDialogCheckRunnable(this), 1000);
			break;
		case 1:
			if(MetroAppState.debug){
				Logger.debug("get internet access.mHandler4OutNet,what:" + 1);
			}
			new NetChangeRequest(context, new InternetCheckCallback(this)).execute();
			break;
		default:
			progressDialog.setMessage(getString(R.string.operating_prompt_request_fail));
			new Handler().postDelayed(new MenuLoadRunnable(this), 1000);
			break;
		}
	}

	/**
	 * 关闭进度框，有变化时更新提示文字
	 * 
	 * @param changed
	 *            是否有变化
	 */
	void finishLoading(boolean changed) {
		// The message is changed after dismissing, so the change-time text only appears the next
		// time the dialog is shown.
		progressDialog.dismiss();
		if (changed) {
			progressDialog.setMessage(getString(R.string.operating_prompt_change_time));
		}
	}

	/**
	 * Exit confirmation reached from the back key. Only the yes path has a handler,
	 * MenuDoYesCallback. The title reuses the new_version_title string.
	 */
	public void showExitConfirm() {
		TextView titleView = new TextView(context);
		titleView.setText(context.getResources().getString(R.string.exit_app_content));
		titleView.setTextColor(context.getResources().getColor(R.color.font_color_gray));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.font_size_default));
		titleView.setGravity(Gravity.CENTER);
		new MessageDialogBuilder(context)
		.addContentView(titleView)
		.setTitle(context.getResources().getString(R.string.new_version_title))
		.setOnYesClickListener(new MenuDoYesCallback(this))
		.show();
	}

	/** 打开外网页面 */
	public void openNetActivity(boolean isShow) {
		// isShow is handed to NetActivity in the extras bundle under the key "isShow".
		Intent intent = new Intent();
		intent.setClass(MenuActivity.this, NetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShow", isShow);
		intent.putExtras(bundle);
		startActivity(intent);
		((Activity)context)
		.overridePendingTransition(R.anim.slide_from_right_in, R.anim.slide_to_right_out);
	}

	/**
	 * 根据当前网络状态进入外网页面或请求联网
	 */
	public void checkOutNet() {
		// A forced update skips the network switch entirely and opens NetActivity with isShow
		// false.
		if(MetroAppState.isForceUpdate()){
			openNetActivity(false);
		}else{
			Logger.debugWithTag(logTag, "[outNet] before switch. wifi:" + MetroAppState.networkType);
			// -1 shows the no-Wi-Fi prompt and posts MenuWaitRunnable after 2 s. 0 and 1 open
			// NetActivity directly. 2 starts the login flow. Any other value, like 0 and 1, leaves
			// the tap lock set until onResume or a callback clears it.
			switch (MetroAppState.networkType) {
			case -1:
				progressDialog.setMessage(getResources().getString(R.string.no_wifi_prompt));
				progressDialog.show();
				new Handler().postDelayed(new MenuWaitRunnable(this), 2000);
				// No request is pending on this path, so the lock is released at once.
				clickLocked = false;
				break;
			case 0:
			case 1:
				openNetActivity(false);
				break;
			case 2:
				// While this dialog shows, onKeyDown swallows the back key.
				progressDialog.show();
				// With no session key, this goes through the saved-account login. Otherwise
				// FreshUserRequest runs for that key.
				if (MetroAppState.sessionKey == null) {
					if(MetroAppState.debug){
						Logger.debug("get internet access,outNet----1-------");		
					}
					ensureLoginAndNet();
				} else {
					if(MetroAppState.debug){
						Logger.debug("get internet access,outNet----2-------");		
					}
					new FreshUserRequest(context,
							MetroAppState.sessionKey, new OutNetCallback(this)).execute();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * With the menu lock on, it shows all three panels and the locked or active tile backgrounds.
	 * With it off, it only hides the panels. The close image ends up hidden either way.
	 */
	public void refreshPanels() {
		if (UserPrefs.getMenuLock()) {
			thirdPanel.setVisibility(View.VISIBLE);
			firstPanel.setVisibility(View.VISIBLE);
			secondPanel.setVisibility(View.VISIBLE);
			closeImage.setVisibility(View.GONE);
			gameLayout.setBackgroundResource(R.drawable.menu_game_lock);
			messageLayout.setBackgroundResource(R.drawable.mainmenu_bell_no_news);
			metroMessageLayout.setBackgroundResource(R.drawable.mainmenu_bell_no_news);
			netLayout.setBackgroundResource(R.drawable.mainmenu_smartnet_on);
			videoLayout.setBackgroundResource(R.drawable.menu_video_lock);

		} else {
			thirdPanel.setVisibility(View.GONE);
			firstPanel.setVisibility(View.GONE);
			secondPanel.setVisibility(View.GONE);
			closeImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the device-info JSON that onCreate sends with AddBasicRequest. A JSONException is
	 * only printed, and whatever fields were already put are still returned.
	 */
	public String buildPhoneInfoJson() {
		WifiApSwitcher webAuth = new WifiApSwitcher(context);
		JSONObject jsonObject = new JSONObject();
		// phonescreen is built as screenWidth*screenHeight. For example, screenHeight 5 and
		// screenWidth 3 give "3*5".
		int width = MetroAppState.screenHeight;
		int height = MetroAppState.screenWidth;
		// 设备ID
		String phoneimei = CellInfo.getDeviceId(context);
		// 设备名称
		String phonename = CellInfo.getPhoneName();
		// 设备型号
		String phonestyle = CellInfo.getPhoneModel();

		// 设备运营商信息
		String phoneSim = CellInfo.getSimOperator(context);
		// 手机号码
		String phoneno = CellInfo.getPhoneNumber(context);
		String phoneSimName;
		// Matches the SIM operator code by prefix and falls back to an unknown-operator label for
		// any other value, including an empty one.
		if (phoneSim.startsWith("46000") || phoneSim.startsWith("46002")) {
			phoneSimName = "中国移动";
		} else if (phoneSim.startsWith("46001")) {
			phoneSimName = "中国联通";
		} else if (phoneSim.startsWith("46003")) {
			phoneSimName = "中国电信";
		} else {
			phoneSimName = "未知网络运营商";
		}

		// 设备网络类型
		String netmode = CellInfo.getNetworkType(context);
		try {
			jsonObject.put("userid", UserPrefs.getUseridNew());
			// phoneos is fixed at "0" and netagent is always empty.
			jsonObject.put("phoneos", "0");
			jsonObject.put("phonemac", webAuth.getMacAddress());
			jsonObject.put("phonename", phonename);
			jsonObject.put("phonestyle", phonestyle);
			jsonObject.put("phoneimei", phoneimei);
			jsonObject.put("phonescreen", height + "*" + width);
			jsonObject.put("phoneno", phoneno);
			jsonObject.put("netname", phoneSimName);
			jsonObject.put("netmode", netmode);
			// getLocalIp yields "" when no address is found.
			jsonObject.put("netip", getLocalIp());
			jsonObject.put("netagent", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	// 获取Ip地址
	public String getLocalIp() {
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		// The lock is taken before dispatch. Branches that start an activity keep it until
		// onResume clears it, which blocks a second launch from a double tap.
		if(!clickLocked){
			clickLocked = true;
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.video_layout:
				intent.setClass(MenuActivity.this, VideoListActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_right_in,
						R.anim.slide_to_right_out);
				break;
			case R.id.game_layout:
				intent.setClass(MenuActivity.this, GameListActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_right_in,
						R.anim.slide_to_right_out);
				break;
			case R.id.message_layout:
				intent.setClass(MenuActivity.this, MessageActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_right_in, R.anim.slide_to_right_out);
				break;
			case R.id.metro_message_layout:
				intent.setClass(MenuActivity.this, MetroMessageActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_right_in,
						R.anim.slide_to_right_out);
				break;
			case R.id.peanunt_layout:
				intent.setClass(MenuActivity.this, GetPeanutActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_right_in,
						R.anim.slide_to_right_out);
				break;
			case R.id.net_layout:
				checkOutNet();
				break;
			// Panel taps only toggle the close image, so they release the lock immediately.
			case R.id.first_panel:
			case R.id.second_panel:
			case R.id.third_panel:
				clickLocked = false;
				if (closeImage.getVisibility() == View.VISIBLE) {
					closeImage.setVisibility(View.GONE);
				} else {
					closeImage.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.panel_close_image:
				clickLocked = false;
				closeImage.setVisibility(View.GONE);
				break;
			// Unlike the other tiles, settings slides in from the left.
			case R.id.setting_image:
				intent.setClass(MenuActivity.this, SettingAllActivity.class);
				startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_from_left_in, R.anim.slide_to_right_out);
				break;
			// Unknown ids keep the lock set until onResume.
			default:
				break;
			}			
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first because later code casts context to Activity for transitions.
		context = this;
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_menu_main);
		videoLayout = (FrameLayout) findViewById(R.id.video_layout);
		videoLayout.setOnClickListener(this);
		gameLayout = (FrameLayout) findViewById(R.id.game_layout);
		gameLayout.setOnClickListener(this);
		messageLayout = (FrameLayout) findViewById(R.id.message_layout);
		messageLayout.setOnClickListener(this);
		metroMessageLayout = (FrameLayout) findViewById(R.id.metro_message_layout);
		metroMessageLayout.setOnClickListener(this);
		peanutLayout = (FrameLayout) findViewById(R.id.peanunt_layout);
		peanutLayout.setOnClickListener(this);
		netLayout = (FrameLayout) findViewById(R.id.net_layout);
		netLayout.setOnClickListener(this);
		thirdPanel = (RelativeLayout) findViewById(R.id.third_panel);
		firstPanel = (RelativeLayout) findViewById(R.id.first_panel);
		secondPanel = (RelativeLayout) findViewById(R.id.second_panel);
		closeImage = (ImageView) findViewById(R.id.panel_close_image);
		closeImage.setOnClickListener(this);
		thirdPanel.setOnClickListener(this);
		firstPanel.setOnClickListener(this);
		secondPanel.setOnClickListener(this);
		findViewById(R.id.setting_image).setOnClickListener(this);

		LinearLayout content = (LinearLayout) findViewById(R.id.menu_advertise_layout);
		// Created before any code path can call show; its initial text is the no-Wi-Fi prompt.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.no_wifi_prompt));
		// Added to the advertise container; onDestroy calls stopReceiver on it and onResume calls
		// releaseAdapter.
		headView = new AppAdvertiseView(context, "homeHeadChange", null);
		content.addView(headView);
		new MenuListRequest(this).start();
		new GameCateLoader(context, 3, null).start();
		guideView = (DynamicGuideView) findViewById(R.id.guide_view);
		guideView.showGuide(View.GONE);
		String userid = UserPrefs.getUseridNew();
		// Login runs only for a non-blank saved userid when no session key is held yet; the
		// password is passed as stored.
		if (!TextUtil.isBlank(userid) && MetroAppState.sessionKey == null) {
			String password = UserPrefs.getPassword();
			startLogin(context, userid, password);
		}

		advertiseIntent = new Intent(this, AdvertiseService.class);
		startService(advertiseIntent);
		// PushService is started only when it is not already running.
		// AdvertiseService is always started.
		if (!isServiceRunning(MenuActivity.this, PushService.class.getName())) {
			startService(new Intent(context, PushService.class));
		}
		// 初始化数据库
		initDatabase();
		// 每天上报一次设备信息
		String today = TimeUtil.getToday();
		// The date is saved right after the request starts, not on its result, so the report goes
		// out at most once per calendar day.
		if (!UserPrefs.getDataDate().equals(today)) {
			String json = buildPhoneInfoJson();
			new AddBasicRequest(context, json).execute();
			UserPrefs.setDataDate(today);
		}
		// Listens for login success, destroy and exit broadcasts until onDestroy unregisters it.
		statusReceiver = new MenuActionReceiver(this);
		IntentFilter activityStatus = new IntentFilter();
		activityStatus.addAction("com.fenvemex.szmetro.login_success");
		activityStatus.addAction("com.fenvemex.szmetro.main_destroy");
		activityStatus.addAction("com.fenvemex.szmetro.main_exit");
		registerReceiver(statusReceiver, activityStatus);
		requesting = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the header view's receiver before this activity's own receiver is released.
		headView.stopReceiver();
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
	}

	/** 拦截用户的Key事件响应 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super. While the progress dialog shows it is ignored; otherwise it
		// opens the exit confirmation instead of closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing()) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(context);
		MenuActivity.isForeground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears both this screen's tap lock and MessageListView's, so taps work after returning
		// from any child screen.
		clickLocked = false;
		a_2.c(context, getResources().getString(R.string.title_mainmenu));
		MessageListView.clickLocked = false;
		MenuActivity.isForeground = true;
		// Panels, header adapter and publications are refreshed on every resume.
		refreshPanels();
		headView.releaseAdapter();
		refreshData();
	}

}
