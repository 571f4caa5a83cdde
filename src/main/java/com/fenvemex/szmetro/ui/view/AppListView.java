/*
 * Shows one typed list of downloadable apps in a pull-to-refresh list. init builds the views and
 * adapter. Then AppListLoader reads cached rows on a thread for AppListHandler, and loadMore asks
 * AppPageLoader for a server page that AppListCallback appends. These helpers and
 * AppAdvertiseReceiver share the package fields page, apps and adapter. They rebuild apps through
 * resetApps, which puts an id -10 placeholder first when the adapter reports a header height.
 */
package com.fenvemex.szmetro.ui.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.AppPageLoader;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter2;
import com.fenvemex.szmetro.util.VersionUtil;
import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class AppListView extends BaseRelativeLayout {
	/**
	 * Static, so a tap in any AppListView locks clicks in all of them; AppItemClickListener sets
	 * it.
	 */
	public static boolean clickLocked = false;

	private RelativeLayout rootLayout;
	private LayoutInflater inflater;
	PullToRefreshListView refreshView;
	ListView listView;

	private static HashMap<String, AppListView> instances = new HashMap<String, AppListView>();
	/**
	 * Sets each app's state from the installed-app map and downloaded files. For example, an
	 * installed app whose version compares lower than the server's gets 4, and an uninstalled app
	 * with a finished apk gets 3.
	 */
	public static void computeStates(List<AppBean> apps) {
		for (int i = 0; i < apps.size(); i++) {
			AppBean app = apps.get(i);
			AppBean installedApp = MetroAppState.appsByPackage.get(app.getAppBag());
			if (installedApp != null) {
				// 比较已安装版本与服务器版本
				if (VersionUtil.compareVersions(installedApp.getAppVer(), app.getAppVer()) < 0) {
					app.setState(4);
				} else {
					app.setState(1);
				}

			} else {
				// 未安装时检查本地是否已有下载完成的apk
				File file = new File(Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/"
						+ app.getAppBag() + "_" + app.getAppVer() + "_ok.apk");
				// The file name joins package, version and an _ok suffix, so only a finished
				// download of this exact server version counts.
				if (file.exists()) {
					app.setState(3);
				} else {
					app.setState(0);
				}
			}
		}
	}
	FinalDb db;
	ArrayList<AppBean> apps = new ArrayList<AppBean>();
	int typeId = 0;

	private AppPageLoader loader;
	DownloadAdapter2 adapter;
	int page = 1;
	int pageOffset;
	/**
	 * Created with the view, so it handles messages on the thread that constructed the view.
	 */
	Handler handler = new AppListHandler(this);
	volatile boolean loading = false;
	private Context hostContext;
	public AppListView(Context context, int type) {
		super(context);
		typeId = type;
		hostContext = context;
	}

	private void startLoading() {
		new AppListLoader(this).start();
	}

	private void reload() {
		startLoading();
	}

	/**
	 * Swaps in a new list instead of clearing the old one. With no header, the adapter is not
	 * updated here, and callers set items afterwards.
	 */
	final void resetApps() {
		apps = new ArrayList<AppBean>();
		if (adapter.getHeaderHeight(typeId) > 0) {
			AppBean o = new AppBean();
			o.setAppId(-10);
			apps.add(0, o);
			adapter.setItems(apps);
			adapter.notifyDataSetChanged();
		}
	}

	public View init() {
		db = FinalDb.create(hostContext);
		inflater = LayoutInflater.from(hostContext);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.download_app_layout, null);
		refreshView = (PullToRefreshListView) rootLayout.findViewById(R.id.pull_refresh_list);
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(false);
		listView = refreshView.getRefreshableView();
		listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		listView.setSelector(context.getResources().getDrawable(R.drawable.list_selector_bg));
		listView.setDescendantFocusability(android.widget.AdapterView.FOCUS_BLOCK_DESCENDANTS);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		adapter = new DownloadAdapter2(hostContext, apps, typeId+"");
		listView.setAdapter(adapter);

		// resetApps needs the adapter created above. After it, both the cache read and the first
		// server request are started.
		resetApps();
		reload();
		loadMore();
		bindListeners();

		receiver = new AppAdvertiseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.ADVERTISE_RECEIVER");
		// unregister balances this registration on the host context.
		context.registerReceiver(receiver, filter);
		addView(rootLayout);
		return rootLayout;
	}

	AppAdvertiseReceiver receiver;
	public void unregister(){
		context.unregisterReceiver(receiver);
	}

	/**
	 * 下一页
	 */
	public int loadMore() {
		loader = new AppPageLoader(context, false, pageOffset,typeId, page, new AppListCallback(this));
		loader.load();
		return apps.size();
	}

	public void bindListeners() {
		refreshView.setOnRefreshListener(new AppListRefreshListener(this));
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	public DownloadAdapter2 getListAdapter(){
		return (DownloadAdapter2)listView.getAdapter();
	}
}
