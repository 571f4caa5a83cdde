/*
 * Lists offline video downloads kept as DownloadBean rows in FinalDb, shows device storage use,
 * and lets the user start or cancel downloads in bulk. onCreate sets activityContext and db before
 * initViews and loadDownloads, which both read them. initViews registers a receiver for the two
 * download broadcasts, and onDestroy unregisters it. Each rebuild matches database rows against
 * video files listed by DownloadService to fill in their current size. The right-hand title button
 * flips showCompleted, which each new adapter receives.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class DownloadActivity extends BaseActivity implements OnClickListener  {

	DownloadAdapter adapter;
	ListView listView;
	private TextView titleText;
	private ImageView backIcon;
	private TextView toggleText;
	Context activityContext;
	private TextView startAllText;
	FinalDb db;
	private TextView downloadAllText;
	private TextView storageText;
	private ProgressBar storageBar;
	/**
	 * Replaced by a fresh database list on every loadDownloads; the bulk buttons iterate whatever
	 * list was loaded last.
	 */
	ArrayList<DownloadBean> downloadList = new ArrayList<DownloadBean>();
	/**
	 * Starts false; toggled by the right-hand title button and passed to each new DownloadAdapter.
	 */
	private boolean showCompleted = false;
	/**
	 * Static, so it is shared by every instance and kept while the process lives. Mode 0 makes
	 * "download all" ask before each item when networkType is 1.
	 */
	static int downloadMode = 0;
	private BroadcastReceiver receiver = new DownloadReceiver2(this);
	
	/**
	 * Rebuilds the whole list and a new adapter. This runs on create, on the filter toggle, and
	 * when a download completes.
	 */
	final void loadDownloads() {
		
		DownloadService.refreshLocalFiles();
		ArrayList<DownloadBean> localFiles = DownloadService.getFilesByType("VEDIO");
		downloadList = (ArrayList<DownloadBean>)db.findAllByWhere(DownloadBean.class, "");
		int count = downloadList.size();
		// For each row, a local file named <name>.mp4 sets the row's current value to
		// FileUtil.getFileSize of that file under nfyg/szmetro/video; e.g. row "line1" matches
		// "line1.mp4". Rows with no matching file keep the value read from the database.
		for (int i=0; i<count; i++) {
			DownloadBean item = downloadList.get(i);
			String fileName = item.getName();
			String videoFileName = fileName+".mp4";
			int localCount = localFiles.size();
			for (int m=0; m<localCount; m++) {
				DownloadBean bean = localFiles.get(m);
				String localFilename = bean.getName();
				if (videoFileName.equals(localFilename)) {
					item.setCurrent(FileUtil.getFileSize(Environment.getExternalStorageDirectory().toString()+"/nfyg/szmetro/video/"+videoFileName));
				}
			}
		}
		
		// A new adapter is built each time, so the ListView is reset to the new data on every
		// rebuild.
		adapter = new DownloadAdapter(activityContext, downloadList, showCompleted);
		// A deleted row updates the storage figures.
		adapter.setListener(new DownloadRefreshCallback(this));

		listView.setAdapter(adapter);
	}
	
	/**
	 * Used space is getStorageSize(0) minus getStorageSize(1), and the second figure shown is
	 * getStorageSize(1) itself.
	 */
	final void updateStorageInfo() {
		storageText.setText("已用：" + FileUtil.formatFileSize((FileUtil.getStorageSize(0) - FileUtil.getStorageSize(1))) + ",剩余可用："
		+ FileUtil.formatFileSize(FileUtil.getStorageSize(1)));
		// 100L makes the product long before dividing, so it cannot overflow int; e.g. 24,000 used
		// of 32,000 gives 2,400,000 / 32,000 = 75.
		int percentage = (int)(100L*(FileUtil.getStorageSize(0) - FileUtil.getStorageSize(1))/FileUtil.getStorageSize(0));
		storageBar.setProgress(percentage);
	}
	
	public void initViews() {
		
		downloadAllText = (TextView)findViewById(R.id.download_all_text);
		startAllText = (TextView)findViewById(R.id.start_all_text);
		listView = (ListView)findViewById(R.id.download_list);
		titleText = (TextView)findViewById(R.id.menu_title);
		storageText = (TextView)findViewById(R.id.storage_text);
		storageBar = (ProgressBar)findViewById(R.id.storage_bar);
		titleText.setText(activityContext.getResources().getString(R.string.off_line_download));
		toggleText = (TextView)findViewById(R.id.right_text);
		backIcon = (ImageView)findViewById(R.id.left_icon);
		backIcon.setVisibility(View.VISIBLE);
		toggleText.setVisibility(View.VISIBLE);
		toggleText.setText(activityContext.getResources().getString(R.string.delete));
		backIcon.setOnClickListener(this);
		updateStorageInfo();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
		filter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
		// Paired with unregisterReceiver in onDestroy on the same receiver instance; keep the two
		// together if either moves.
		activityContext.registerReceiver(receiver, filter);
		
	}
	
	/**
	 * Builds a centred message view and a two-button dialog; DownloadConfirmCallback gets the url
	 * and name of the one video it concerns.
	 */
	public void showCellularDialog(final String url, final String name) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = activityContext.getResources().getDimensionPixelOffset(R.dimen.view_leftMargin);
		params.gravity = Gravity.CENTER;
		TextView dialogText = new TextView(activityContext);
		dialogText.setText("现在在非WiFi环境下，将使用2G/3G流量进行下载，确定要下载吗？");
		dialogText.setTextColor(activityContext.getResources().getColor(R.color.message_text));
		dialogText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  activityContext.getResources().getDimensionPixelSize(R.dimen.dialog_sure));
		dialogText.setGravity(Gravity.CENTER);

		new MessageDialogBuilder(activityContext)
				.addContentViewWithParams(dialogText, params)
				.setTitle("下载提醒")
				.setOnYesClickListener(new DownloadConfirmCallback(this, url, name))
				.setOnNoClickListener(new DownloadDismissCallback2(this))
				.show();
	}

	public void bindListeners() {
		backIcon.setOnClickListener(this);
		toggleText.setOnClickListener(this);
		downloadAllText.setOnClickListener(this);
		startAllText.setOnClickListener(this);
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.left_icon:
			finishWithAnimation();
			break;
		case R.id.right_text:
			// TimeUtil.isRapidClick drops quick repeat taps, so one burst of taps does not flip
			// the filter and rebuild the list twice.
			if (!TimeUtil.isRapidClick()) {
				showCompleted = !showCompleted;
				loadDownloads();
			}

			break;
		case R.id.download_all_text:
			
			// Rows with isDownloaded 1 are skipped. With networkType 1 and downloadMode 0, each
			// remaining row opens its own dialog, so three pending rows open three dialogs.
			// Otherwise each starts downloading at once.
			for (DownloadBean item : downloadList) {
				if (item.getIsDownloaded() != 1) {
					if (MetroAppState.networkType == 1) {
						if (downloadMode == 0) {
							showCellularDialog(item.getUrl(), item.getName());
						} else {
							DownloadService.startVideoDownload(activityContext, item.getUrl(), item.getName());
						}
					} else {
						DownloadService.startVideoDownload(activityContext, item.getUrl(), item.getName());
					}
				}
			}

			break;
		case R.id.start_all_text:
			
			// Calls cancelDownload for every row's URL, finished rows included; downloadList
			// itself is not changed here.
			for (DownloadBean item : downloadList) {
				DownloadService.cancelDownload(item.getUrl());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		// Must come before initViews and loadDownloads, which use activityContext for resources,
		// the receiver and the adapter.
		activityContext = this;
		animationType = 0;
		// db must exist before loadDownloads queries it.
		db = FinalDb.create(activityContext);
		initViews();
		bindListeners();
		loadDownloads();
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

}
