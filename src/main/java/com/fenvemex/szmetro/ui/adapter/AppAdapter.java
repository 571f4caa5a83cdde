/*
 * Fills a grid of app tiles in which the first cell is always a browser tile that opens a
 * navigation web page, and every other cell shows a remote icon and launches an app by package
 * name. A tap on an app tile goes through AppClickListener to launchApp. launchApp logs an
 * analytics event and then does one of three things: it opens a stored full-screen advertisement,
 * it starts the package's launch intent, or, when MetroAppState.appsByPackage has no entry for the
 * package, it shows a toast asking the user to install the app first. The adapter's context must
 * be an Activity, because the launch paths cast it to start screen transitions.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.ui.activity.AdvertiseWebViewActivity;
import com.fenvemex.szmetro.ui.activity.FullScreenAdvertiseActivity;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class AppAdapter extends DataAdapter<AppBean> {
	
	private LayoutInflater inflater;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Shared by all getView calls; it only holds the holder of the row being bound at that moment.
	 */
	AppViewHolder holder;
	
	boolean dialogShown = false;
	
	public AppAdapter(Context context, ArrayList<AppBean> dataList) {
		super(context, dataList);
		inflater = LayoutInflater.from(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在获取上网权限，请稍后……");
	}
	
	/**
	 * Package-private so the listeners in this package can call it; appBag is the package name and
	 * appName is used only in the toast.
	 */
	final void launchApp(String appBag, String appName) {
		// The only check made is whether the package is in this map; a missing entry goes to the
		// install toast even if the package would launch.
		AppBean app = MetroAppState.appsByPackage.get(appBag);
		if (app != null) {	
			Analytics.onEvent(context, "online-" + appBag);
		    FinalDb db = FinalDb.create(context);
		    String sadltkey = "adltkey = 'thirdAppLoad'";//全屏广告
		    // Looks for ads stored with adltkey thirdAppLoad; when there are any, only the first
		    // match is used, and its ad id and the package are passed to the full-screen ad screen
		    // instead of launching the app.
		    List<AdvertiseBean> advs = db.findAllByWhere(AdvertiseBean.class, sadltkey);
		    if(advs.size()>0){
		    	Intent intent = new Intent();
		    	intent.setClass(context, FullScreenAdvertiseActivity.class);
		    	intent.putExtra("package", appBag);
		    	intent.putExtra("adid", advs.get(0).getAdid());
		    	((Activity)context).startActivity(intent);
		    	((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
		    } else {
		        PackageManager packageManager = context.getPackageManager();
			    // Returns null when the package has no launcher entry, and in that case the tap
			    // does nothing.
			    Intent intent = packageManager.getLaunchIntentForPackage(appBag);
			    if (intent != null) {
			        context.startActivity(intent);
				    ((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
			    }
		    }
		} else {
			Toast.makeText(context, appName + "还在应用市场，请安装之后再打开", Toast.LENGTH_SHORT).show();			
		}
	}
	
	public void openNavigationSite() {
		Analytics.onEvent(context, "hao123-wz");
		Intent i = new Intent(context, AdvertiseWebViewActivity.class);
		Bundle b = new Bundle();
		b.putString("url", "http://www.hao123.com");
		i.putExtras(b);
		context.startActivity(i);
		((Activity)context).overridePendingTransition(R.anim.alpha_activity_new, R.anim.alpha_activity_old);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when there is no recycled view; a recycled view carries its
		// holder in its tag.
		if (convertView == null) {
			holder = new AppViewHolder(this);
			convertView = (ViewGroup) inflater.inflate(R.layout.grid_item, null);
			holder.iconView = (NetworkImageView) convertView.findViewById(R.id.app_icon_img_id);
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name_tv_id);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		AppBean bean = items.get(position);
		holder.nameView.setText(bean.getAppName());
		// Position 0 is always the navigation tile, whatever bean sits there; the bean's name set
		// above is overwritten.
		if (position == 0) {
			holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.iconView.setImageResource(R.drawable.icon_home_browser);
			holder.nameView.setText("网址导航");
			// The listener is replaced on every bind, so a recycled view never keeps the action of
			// the row it showed before.
			convertView.setOnClickListener(new HomeClickListener(this));
		} else {
			// Shows the default app image until the remote icon is loaded through the shared image
			// cache.
			holder.iconView.setImageUrl(bean.getAppPic(), ImageCacheManager.getInstance().getImageLoader(), R.drawable.img_app_defualt, 0);
			// Clicking opens the app, or shows a hint when it is not known yet
			String appBag = bean.getAppBag();
			String appName = bean.getAppName();
			convertView.setOnClickListener(new AppClickListener(this, appBag, appName));
		}
		return convertView;
	}

}
