/*
 * Binds a list of downloadable apps, with an optional advertising header row, and moves each app
 * through states 0 to 5: not downloaded, downloaded, downloading, install, installing and paused.
 * Each bound row registers its progress bar and status text under the app's package name in shared
 * maps. DownloadReceiver uses those maps to update visible rows as download broadcasts arrive, and
 * it records the last percent so rows bound later can restore it. Taps go through
 * handleItemAction, which starts, pauses, opens or installs an app depending on its state;
 * starting a download may first show a warning dialog whose listeners end in startDownload. The
 * constructor registers the receiver, so unregisterReceivers must be called before the context
 * goes away.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.view.advertise.NetAdvertiseView;
import com.fenvemex.szmetro.util.DisplayUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;
import com.fenvemex.szmetro.widget.RotateableTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAdapter2 extends DataAdapter<AppBean> {
	
	private LayoutInflater inflater;
	
	/**
	 * The pixel width available to the summary text; it is used to estimate how many characters
	 * fit on one line.
	 */
	private int contentWidth;
	
	/**
	 * Zero means not computed yet; it is set once, on the first row bound, and then reused for
	 * every row.
	 */
	private int charsPerLine;
	
	DownloadViewHolder2 holder = null;
	
	Resources resources;
	
	/**
	 * Maps each package to the views of the row currently showing it; getView removes a view
	 * before registering it again, so a view sits under at most one package.
	 */
	HashMap<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	HashMap<String, TextView> statusViews = new HashMap<String, TextView>();
	/**
	 * The last percent reported for each package; it is kept even while the row is off screen so a
	 * later bind can show it.
	 */
	HashMap<String, Integer> progressPercents = new HashMap<String, Integer>();

	int pendingCount = 0;
	
	NetAdvertiseView headView;
	
	private BroadcastReceiver receiver = new DownloadReceiver(this);
	
	/**
	 * The context passed to the constructor; it is used for the receiver, for resources and for
	 * item actions, and must be an Activity for the transition casts.
	 */
	Context context4;
	
	public DownloadAdapter2(Context context, ArrayList<AppBean> dataList, String hot) {
		super(context, dataList);
		context4 = context;
		// The header is created once, and the same instance is returned every time row 0 is a
		// header.
		headView = new NetAdvertiseView(context, "appHeadChange", null);
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		float density = DisplayUtil.getDensity(context);
		// Screen width minus 30dp minus the middle text margin; for example, on a 1080px screen
		// with density 3 and a 30px margin this gives 1080 - 90 - 30 = 960.
		contentWidth = MetroAppState.screenWidth - DisplayUtil.dpToPx(30.0F, density) - resources.getDimensionPixelOffset(R.dimen.app_middle_textview_margin);
		inflater = LayoutInflater.from(context);
		// Registration happens in the constructor, so each adapter instance needs a matching
		// unregisterReceivers call.
		registerReceivers();
	}
	
	/**
	 * Static so that DownloadReceiver can call it after a finished download; cases 1 and 3 cast
	 * context to Activity, and states outside 0 to 5 do nothing.
	 */
	public static void handleItemAction(final AppBean appBean, Context context) {
		Intent intent = new Intent();
		switch (appBean.getState()) {
		case 0:
		case 4: // 安装中
		case 5: // 暂停中
			// 开始下载
			if(MetroAppState.networkType == 1 && !UserPrefs.getSeeGame()){
				showTrafficWarning(appBean, context);
			}else{
				startDownload(appBean, context);
				Toast.makeText(context, "已启动下载...", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 1: // 进入应用
			// When getIsApp() is 1, appBag holds a package to launch; for any other value it is
			// treated as a URL and opened in the in-app web view.
			if(appBean.getIsApp()== 1){
				String sPath = appBean.getAppBag();
				PackageManager packageManager = context.getPackageManager();
				intent = packageManager.getLaunchIntentForPackage(sPath);
				// With no launch intent the tap does nothing and no transition runs.
				if (intent == null) {
					break;
				}
			    context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
			}else{
				String url = appBean.getAppBag();
				Intent i = new Intent(context, AdvertiseWebViewActivity.class);
				Bundle b = new Bundle();
				b.putString("url", url);
				i.putExtras(b);
				context.startActivity(i);
				((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
			}
			break;
		case 2: // 取消下载
			// The state is set to 5 before the service task is cancelled, so the next tap goes
			// through the start branch and resumes the download.
			appBean.setState(5); // 暂停下载
			DownloadService.cancelDownload(appBean.getAppFile());
			Toast.makeText(context, "已暂停下载", Toast.LENGTH_SHORT).show();
			break;
		case 3: // 安装APK
			// Opens the system package installer on the APK under the external storage directory
			// at nfyg/szmetro/app, in the file named package_version_ok.apk.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/nfyg/szmetro/app/"
							+ appBean.getAppBag() + "_" + appBean.getAppVer() + "_ok.apk")),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
			break;
		}
	}
	
	/**
	 * The bean is marked as downloading (2) at once, so a rebind shows it as downloading before
	 * the first progress broadcast arrives.
	 */
	public static void startDownload(final AppBean appBean, Context context) {
		appBean.setState(2);
		DownloadService.startAppDownload(context, appBean.getAppFile(), appBean.getAppBag(), appBean.getAppVer(), appBean.getAppId());
	}
	
	/**
	 * The "yes" button starts the download through ConfirmListener; the "no" button only releases
	 * AppListView.clickLocked through CancelListener.
	 */
	public static void showTrafficWarning(final AppBean appBean, Context context) {
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dialog_content_view_margin);
		lp1.gravity = Gravity.CENTER;
		TextView contentView = new TextView(context);
		contentView.setText(context.getResources().getString(R.string.download_warning));
		contentView.setTextColor(context.getResources().getColor(R.color.black_dark));
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dialog_content_view_text_size));
		contentView.setGravity(Gravity.CENTER);
		
		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.addContentViewWithParams(contentView, lp1)
			.setTitle("流量提醒")
			.setYesButton("仍然下载", new ConfirmListener(appBean, context))
			.setOnNoClickListener(new CancelListener())
			.show();
		
	}
	
	/**
	 * Returns whatever height the header reports after loading its advertisements for the given
	 * screen width.
	 */
	public int getHeaderHeight(int screenWidth) {
		return headView.loadAdvertises(screenWidth);
	}
	
	/**
	 * Listens for progress, completion, pause and app add or remove broadcasts; on API 33 and
	 * later it is registered as not exported, so only broadcasts from within the app are
	 * delivered.
	 */
	public void registerReceivers(){
		IntentFilter intf=new IntentFilter();
		intf.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
		intf.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
		intf.addAction("com.fenvemex.szmetro.DOWNLOAD_PAUSE");
		intf.addAction("com.fenvemex.szmetro.app_add_or_delete");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context4.registerReceiver(receiver, intf, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context4.registerReceiver(receiver, intf);
		}
	}

	@Override
	public void setItems(ArrayList<AppBean> items) {
		this.items = items;
	}

	public void unregisterReceivers() {
		context4.unregisterReceiver(receiver);
	}
	
	/**
	 * Only stops the header view's receiver; nothing is reloaded here.
	 */
	public void refreshHeader() {
		headView.stopReceiver();
	}
	
	@Override
	public int getItemViewType(int position) {
	    // A row is a header (type 0) only at position 0 and only when that bean's app id is -10;
	    // for example, ids [-10, 7, 9] give types 0, 1, 1, and ids [7, 9] give 1, 1.
	    return position == 0 ? items.get(position).getAppId() == -10 ? 0 : 1 : 1;

	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			// convertView is ignored here, and the single header instance is always returned.
			convertView = headView;
			break;
		default:
			if (convertView == null) {
				holder = new DownloadViewHolder2(this);
				convertView = inflater.inflate(R.layout.grid_download_item, null);
				holder.icon = (NetworkImageView) convertView.findViewById(R.id.app_icon);
				holder.heatLayout = (LinearLayout) convertView.findViewById(R.id.heatlayout);
				holder.container = (RelativeLayout) convertView.findViewById(R.id.right_container);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progressbar);
				holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
				holder.summaryView = (TextView) convertView.findViewById(R.id.app_page);
				holder.overflowView = (TextView) convertView.findViewById(R.id.overflow_text);
				holder.statusView = (TextView) convertView.findViewById(R.id.download_status);
				holder.scrollText = (RotateableTextView) convertView.findViewById(R.id.scrollview_textview_id);
				convertView.setTag(holder);
			} else {
				holder = (DownloadViewHolder2) convertView.getTag();
			}
			break;
		}
		AppBean appBean = items.get(position);
		switch (type) {
		case 0:
			break;
		default:
			// A recycled row's views leave the package they showed before.
			progressBars.values().remove(holder.progressBar);
			statusViews.values().remove(holder.statusView);
			// The row is then registered under its current package; if two rows show the same
			// package, the later bind wins.
			progressBars.put(appBean.getAppBag(), holder.progressBar);
			statusViews.put(appBean.getAppBag(), holder.statusView);
			// A new listener is set on each bind, so a recycled row acts on its current bean.
			holder.container.setOnClickListener(new ItemClickListener(this, appBean));
			holder.nameView.setText(appBean.getAppName());
			if (appBean.isRead()) {
				holder.nameView.setTextColor(context4.getResources().getColor(R.color.black_dark));
			} else {
				holder.nameView.setTextColor(context4.getResources().getColor(R.color.black_light));
			}
			String appPage = appBean.getApptext();
			holder.summaryView.setText(appPage);
			// The overflow line is cleared first, so a recycled row does not keep the previous
			// app's second line when the new summary fits on one line.
			holder.overflowView.setText("");
			if (this.contentWidth != 0) {
				if (this.charsPerLine == 0) {
					float textSize = holder.summaryView.getTextSize();
					float xscale = holder.summaryView.getTextScaleX();
					// Estimates characters per line as width divided by text size plus scale, plus
					// one; for example, 960 / (42 + 1.0) is about 22.3, which truncates to 22, so
					// charsPerLine is 23.
					this.charsPerLine = (int) (this.contentWidth / (textSize + xscale)) + 1;
				}
				if (appPage != null && appPage.length() > this.charsPerLine) {
					// Longer summaries are split: the first charsPerLine characters stay on the
					// summary line, and the overflow line gets the text with that first part
					// removed.
					String first = appPage.substring(0, this.charsPerLine);
					String second = appPage.replace(first, "");
					holder.summaryView.setText(first);
					holder.overflowView.setText(second);
				}				
			}
			appBean.getAppscore();
			// Each heat icon stands for two points: full, half or empty
			int appHeat = appBean.getAppheat();
			// For example, a heat of 5 with four icons gives full, full, half, empty.
			for (int i = 0; i < holder.heatLayout.getChildCount(); i++) {
				ImageView ivTemp = (ImageView) holder.heatLayout.getChildAt(i);
				if (appHeat >= 2) {
					ivTemp.setImageResource(R.drawable.all);
					appHeat -= 2;
				} else if (appHeat == 1) {
					ivTemp.setImageResource(R.drawable.half);
					appHeat -= 1;
				} else {
					ivTemp.setImageResource(R.drawable.non);
				}
			}
			/**
			 * 0-未下载 1-已下载 2-下载中 3-安装 4-安装中 5-暂停
			 */
			switch (appBean.getState()) {
			case 0: // 下载
				holder.statusView.setText(resources.getString(R.string.apps_state_download));
				holder.statusView.setBackgroundResource(R.drawable.bottom_left_round_rect);
				holder.progressBar.setProgress(0);
				// falls through to show any known progress
			case 2: // 下载中
				Integer temppercent = progressPercents.get(appBean.getAppBag());
				if (temppercent != null) {
					holder.statusView.setText(temppercent + "%"); 
					holder.statusView.setBackgroundResource(R.drawable.reddot);
					holder.statusView.setTextColor(resources.getColor(R.color.white));
					holder.progressBar.setProgress(temppercent);
				}
				break;
			case 1: // 已下载：打开
				holder.statusView.setText(resources.getString(R.string.apps_state_open));
				holder.statusView.setBackgroundResource(R.drawable.bottom_left_round_rect_finish);
				holder.statusView.setTextColor(resources.getColor(R.color.white));
				holder.progressBar.setProgress(100);
				break;
			case 3: // 安装:安装
				holder.statusView.setText(resources.getString(R.string.apps_state_install));
				holder.statusView.setBackgroundResource(R.drawable.bottom_left_round_rect_finish);
				holder.progressBar.setProgress(100);
				break;
			case 4: // 安装中
				holder.statusView.setText(resources.getString(R.string.apps_state_installing));
				holder.statusView.setBackgroundResource(R.drawable.bottom_left_round_rect);
				holder.progressBar.setProgress(0);
				break;
			case 5: // 暂停
				// A paused row shows the stop label and keeps its bar at the last percent; it
				// changes only when a percent has been recorded for the package.
				temppercent = progressPercents.get(appBean.getAppBag());
				if (temppercent != null) {
					holder.statusView.setText(context4.getResources().getString(R.string.apps_state_stop)); 
					holder.statusView.setBackgroundResource(R.drawable.reddot);
					holder.statusView.setTextColor(resources.getColor(R.color.white));
					
					
					holder.progressBar.setProgress(temppercent);
				}
				break;
			}
			// The error and default images are set so that a missing or failed icon URL falls back
			// to the default app image.
			holder.icon.setErrorImageResId(R.drawable.img_app_defualt);
			holder.icon.setDefaultImageResId(R.drawable.img_app_defualt);
			holder.icon.setImageUrl(appBean.getAppPic(), ImageCacheManager.getInstance().getImageLoader(), R.drawable.img_app_defualt, 0);
			break;
		}
		return convertView;
	}
}
