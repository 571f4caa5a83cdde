/*
 * Receives broadcasts about one app's download and mirrors them onto the AboutActivity that
 * created it. Progress updates the bar and percentage text, completion opens the package installer
 * on the downloaded APK, pause shows a resume label, and an add-or-delete broadcast resets the
 * label and bar. It reads and writes the activity's appInfo, statusFlag, progressBar and
 * statusText fields directly, so those fields are state shared by the two classes. Broadcasts that
 * arrive while appInfo is null are ignored.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;

import java.io.File;

class DownloadReceiver extends BroadcastReceiver{
	final AboutActivity aboutActivity;
	DownloadReceiver(AboutActivity context1){
		aboutActivity = context1;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action= intent.getAction(); 	
		// Every branch below dereferences appInfo, so nothing is handled until the activity has
		// loaded it.
		if(aboutActivity.appInfo == null){
			return;
		}
		
		if("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(action)){//下载进度
			Bundle bundle = intent.getExtras();
			String pkgName = bundle.getString("package");
			// Progress for any other package is dropped; only the package shown on this screen is
			// tracked.
			if(!pkgName.equals(aboutActivity.appInfo.getAppBag())){
				return;
			}
			
			// The percent is stored on the activity as statusFlag and then drives both views, e.g.
			// 42 gives bar progress 42 and the label 42%.
			aboutActivity.statusFlag = bundle.getInt("percent");//获取出来下载百分比
			
			if (aboutActivity.progressBar != null){
				aboutActivity.progressBar.setProgress(aboutActivity.statusFlag);
			}
			if(aboutActivity.statusText != null){
				aboutActivity.statusText.setTextColor(aboutActivity.resources.getColor(R.color.white));
				aboutActivity.statusText.setText(aboutActivity.statusFlag + "%");	
			}
			// The state code is set to 2 on every progress broadcast; completion sets 3 and pause
			// sets 5.
			aboutActivity.appInfo.setState(2);
			
		}else if("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(action)){
			//下载完成后安装
			String pkgName = intent.getExtras().getString("package");
			// A missing or different package name ends handling, so only this screen's download
			// triggers an install.
			if(pkgName == null || !pkgName.equals(aboutActivity.appInfo.getAppBag())){
				return;
			}
			if(aboutActivity.statusText!= null){
				aboutActivity.statusText.setTextColor(aboutActivity.resources.getColor(R.color.white));
				aboutActivity.statusText.setText(aboutActivity.aboutContext.getResources().getString(R.string.download_install));
			}
			aboutActivity.appInfo.setState(3);
			
			//安装
			File apkFile = new File(Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/" + "com.fenvemex.szmetro" + "_" + MetroAppState.updateInfo.getVercode() + "_ok.apk"); 
			// The APK path is built from external storage, a fixed app folder, the package name
			// and the version code in MetroAppState.updateInfo, so the file must have been saved
			// under that exact name. The installer is started from the activity context with
			// NEW_TASK and the package-archive MIME type on a file URI.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			aboutActivity.aboutContext.startActivity(i);
			((Activity) aboutActivity.aboutContext).overridePendingTransition(R.anim.slide_left_in, R.anim.hold);
		}else if("com.fenvemex.szmetro.DOWNLOAD_PAUSE".equals(action)){
			if(aboutActivity.statusText!= null){
				aboutActivity.statusText.setTextColor(aboutActivity.resources.getColor(R.color.white));
				aboutActivity.statusText.setText(aboutActivity.aboutContext.getResources().getString(R.string.resume_download));
			}
			aboutActivity.appInfo.setState(5);
		}
			
		// This check stands apart from the chain above. An add-or-delete event looks the app up in
		// MetroAppState.appsByPackage, sets state 1 when the installed version equals the shown
		// one, and resets the label and the bar to 0.
		if(action.equals("com.fenvemex.szmetro.app_add_or_delete")){
			AppBean app = MetroAppState.appsByPackage.get(aboutActivity.appInfo.getAppBag());
			if(app != null){
				if(app.getAppVer().equals(aboutActivity.appInfo.getAppVer())){
					aboutActivity.appInfo.setState(1);
				}
				aboutActivity.statusText.setTextColor(aboutActivity.resources.getColor(R.color.white));
				aboutActivity.statusText.setText(aboutActivity.resources.getString(R.string.start_up));
				aboutActivity.progressBar.setProgress(0);
			}
		}
	}
}
