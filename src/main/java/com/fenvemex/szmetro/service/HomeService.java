/*
 * Service that listens for the app's main-destroy and update broadcasts and can show an upgrade
 * prompt as a system alert. onCreate registers HomeReceiver for both actions and looks up the
 * package name, and onDestroy sets stopped. showUpdateDialog builds the message view. It then
 * wires a confirm listener carrying the download URL and a back-key listener.
 */
package com.fenvemex.szmetro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

public class HomeService extends Service {
	Context context;
	private String packageName;
	public volatile boolean running = true;
	BroadcastReceiver receiver;
	Handler handler = new HomeHandler(this);
  	/**
  	 * volatile makes the value written in onDestroy visible to reads on any thread.
  	 */
  	volatile boolean stopped=false;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		context=this;
		receiver = new HomeReceiver(this);;
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.fenvemex.szmetro.main_destroy");
		filter.addAction("com.fenvemex.szmetro.update");
		// From API 33 the three-argument call is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps out, while older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		try {
			// Reads this app's own package name through the package manager, and a failed lookup
			// leaves packageName null.
			packageName= getPackageManager().getPackageInfo(getPackageName(),0).packageName;
		} catch (PackageManager.NameNotFoundException e) {		
			e.printStackTrace();
		}	
	}

	@Override
	public void onDestroy() {
		stopped=true;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	final void showUpdateDialog(final String url) {
		TextView messageView = new TextView(context);
		messageView.setText(context.getResources().getString(R.string.remaind_upgrade));
		// 消息文字颜色
		messageView.setTextColor(context.getResources().getColor(R.color.white));
		// 消息文字大小
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_large));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = context.getResources().getDimensionPixelOffset(
				R.dimen.margin_large);
		// Only the left margin is set, which indents the message from the dialog edge.
		llp.leftMargin = margin;
		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		// With the no button hidden, the only choices are confirm, which gets the url, and the
		// back key, handled by ExitConfirmListener.
		builder.addContentViewWithParams(messageView, llp).setTitle(context.getResources().getString(R.string.system_prompt)).setNoButtonHidden(true)
				.setOnYesClickListener(new UpdateConfirmListener(this,url))
				.setOnBackKeyListener(new ExitConfirmListener(this))
				.showAsSystemAlert();
	}
}
