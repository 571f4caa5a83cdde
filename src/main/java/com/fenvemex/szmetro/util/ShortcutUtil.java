package com.fenvemex.szmetro.util;

import android.content.Context;
import android.content.Intent;

import com.fenvemex.szmetro.R;

/**
 * 桌面快捷方式
 */
public class ShortcutUtil {

	/**
	 * Asks the launcher for a home-screen shortcut, named after the app, that opens target the
	 * way the launcher icon does. duplicate=false keeps the launcher from adding a second one.
	 */
	public static void createShortcut(Context context, Class<?> target) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(context, target);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
