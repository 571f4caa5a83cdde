/*
 * AsyncTask that rebuilds the package index of launchable home apps. In the background it clears
 * MetroAppState's installedApps and appsByPackage, then maps each home activity's package name to
 * an AppBean holding the package and its version name. When done, it sends the app-update
 * broadcast; the result code is passed along but not put into the intent.
 */
package com.fenvemex.szmetro.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.logic.app.LauncherApps;

import java.util.List;

public class AppScanTask extends AsyncTask {
	Context context;
	
	public AppScanTask(Context context) {
		this.context = context;
	}
	
	
	protected Integer scanApps(Void... params) {
		PackageManager pm = context.getPackageManager();
		
        List<ResolveInfo> homeActivities = LauncherApps.queryHomeActivities(this.context);
        MetroAppState.installedApps.clear();
        MetroAppState.appsByPackage.clear();
        
        for(int i=0;i<homeActivities.size();i++){
        	ResolveInfo ri = homeActivities.get(i);
            pm.getApplicationLabel(ri.activityInfo.applicationInfo).toString(); // APP名
            String pkgName = ri.activityInfo.applicationInfo.packageName; // PACKAGE 名
            
	        try {
				// A package that cannot be looked up is logged and skipped, so the map can hold
				// fewer entries than there are home activities. Several activities from one
				// package leave a single entry, the last one put.
				PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
				String version = packageInfo.versionName;
				
	            AppBean bean = new AppBean();
	            bean.setAppBag(pkgName);
	            bean.setAppVer(version);
	            
	            MetroAppState.appsByPackage.put(pkgName, bean);
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
        	
        }
        
        return 0;
	}
	
	protected void sendUpdateBroadcast(Integer code) {
		Intent intent = new Intent();
		intent.setAction("com.fenvemex.szmetro.app_upate");
		this.context.sendBroadcast(intent);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return scanApps();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		int code = (Integer) result;
		sendUpdateBroadcast(code);
	}
}
