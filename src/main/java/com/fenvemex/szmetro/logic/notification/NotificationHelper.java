package com.fenvemex.szmetro.logic.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenvemex.szmetro.R;

public class NotificationHelper {
	private static int notificationId = 1;
	private Context context;
	private NotificationManager manager;
	private Notification notification;
	private RemoteViews remoteViews;

	static NotificationHelper instance;

	/***
	 * 构造方法
	 */
	public NotificationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		instance = this;
		setupNotification();
	}

	public static void init(Context context) {
		instance = new NotificationHelper(context);
	}

	public static int nextNotificationId() {
		return ++NotificationHelper.notificationId;
	}

	/**
	 * 初始化通知栏内容
	 */
	public void setupNotification() {

		notification = new Notification(R.drawable.ic_launcher, "正在下载", System.currentTimeMillis());

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
		notification.contentView = remoteViews;
		notification.sound = null;

		Intent notificationIntent = new Intent("com.fenvemex.szmetro.dowload_start");

		PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	}

}
