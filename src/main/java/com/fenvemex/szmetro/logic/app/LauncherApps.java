package com.fenvemex.szmetro.logic.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The apps the phone's launcher shows.
 */
public class LauncherApps {

	/** every activity that answers MAIN / LAUNCHER */
	public static List<ResolveInfo> queryHomeActivities(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}
}
