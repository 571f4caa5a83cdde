/*
 * Dialog that shows a phone number, sends an SMS code when shown and lets the user resend. Resends
 * go through ResendClickListener and ResendCallback, which restart a Timer whose CountdownTask
 * posts to CountdownHandler. sendCount and countdown are shared with those classes; resending
 * stops once sendCount reaches 2.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.McodeSmsLoader;
import com.fenvemex.szmetro.store.database.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码发送提示框, 回调获取验证码
 */
public class SmsCodeDialog {
	
	BaseDialog dialog;
	Context context;
	
	private TextView titleView;
	private TextView contentView;
	TextView resendButton;

	private Timer timer;
	private TimerTask timerTask;
	
	int sendCount = 0;
	int countdown = 60;
	/**
	 * Handler binds to the constructing thread's Looper, so the dialog must be built on a thread
	 * that has one.
	 */
	Handler handler = new CountdownHandler(this);
	String phone;

	public SmsCodeDialog(String phone, Context context) {
		this.phone = phone;
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		sendCount = 0;
		dialog = new BaseDialog(context, R.layout.view_shorttips, R.style.shortTipsDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		
		titleView = (TextView) dialog.findViewById(R.id.title);
		contentView = (TextView) dialog.findViewById(R.id.content);
		resendButton = (TextView) dialog.findViewById(R.id.resend);
		ImageView closeView = (ImageView) dialog.findViewById(R.id.close);
		resendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		titleView.setText(phone);
		// Masks the stored phone to its first 3 and last 4 of 11 characters; a stored phone
		// shorter than 11 characters makes substring throw.
		contentView.setText("已通过短信发送至"+UserPrefs.getPhone().substring(0, 3)+"****"+UserPrefs.getPhone().substring(7, 11));
		
		closeView.setOnClickListener(new CloseClickListener(this));
		resendButton.setOnClickListener(new ResendClickListener(this));
	}
	
	public void dismissDialog() {
		if (dialog.isShowing()) {
			stopTimers();
			dialog.dismiss();
		}
	}
	
	/**
	 * Reuses any existing timer and task, and a TimerTask cannot be scheduled twice, so
	 * ResendCallback calls stopTimers first. The first tick runs at once, then one runs every
	 * delay ms.
	 */
	public void startCountdown(int delay) {
		if (null == timer) {
			timer = new Timer();
		}
		if (null == timerTask) {
			timerTask = new CountdownTask(this);
		}
		timer.schedule(timerTask, 0, delay);
	}
	
	public void showAndSend() {
		dialog.show();
		new McodeSmsLoader(context, phone, new SendCallback(this)).execute();
	}
	
	public void stopTimers() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
