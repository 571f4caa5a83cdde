/*
 * Fills the screen with a HomeMenuView and sets the static isShowing flag only between onResume
 * and onPause. For its whole lifetime it listens for the "menu_update" broadcast through
 * MessageUpdateReceiver.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.c.a.a_2;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.view.HomeMenuView;
import com.fenvemex.szmetro.ui.view.MessageListView;

public class MessageActivity extends BaseActivity {
	
	public static boolean isShowing = false;
	private HomeMenuView contentView;
	private MessageUpdateReceiver receiver;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contentView = new HomeMenuView(this, null);
		setContentView(contentView);
		receiver = new MessageUpdateReceiver(this);
		IntentFilter update = new IntentFilter();
		update.addAction("menu_update");
		registerReceiver(receiver, update);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing = true;	
		// Uses the view's own title when present, else the title_message string.
		if(contentView.getTitle() != null){
			a_2.c(this, contentView.getTitle());
		}else{
			a_2.c(this, context.getResources().getString(R.string.title_message));
		}
		MessageListView.clickLocked = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
		isShowing = false;
	}

	@Override
	protected void onDestroy() {
		// The receiver is released before refreshPages and before the base class teardown.
		unregisterReceiver(receiver);
		contentView.refreshPages();
		super.onDestroy();
	}
	
	public void refresh(){
		contentView.reset();
	}

}
