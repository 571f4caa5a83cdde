/*
 * Records an uncaught exception as a JSON report file, then hands the crash on. uncaughtException
 * renders the stack trace to text and gathers user, device and app details. It writes them as one
 * file under the crash cache directory. It then always passes the crash to the handler that was
 * the default when the constructor ran.
 */
package com.fenvemex.szmetro.main;

import android.content.Context;
import android.text.TextUtils;

import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.util.CellInfo;
import com.fenvemex.szmetro.util.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * UncaughtException处理句柄
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	public CrashHandler(Context context) {
		this.context=context;
		// Whatever handler is the default at construction time is the one every crash is forwarded
		// to.
		defaultHandler=Thread.getDefaultUncaughtExceptionHandler();
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		StackTraceElement[] trace = ex.getStackTrace();
		ex.setStackTrace(trace);
		ex.printStackTrace(pw);
		String str=writer.toString();
		pw.close();
		String cacheDirPath = null;
		
		if (cacheDirPath == null) {
			cacheDirPath = FileUtil.getCacheDirPath(context, "/nfyg/szmetro/crash/");
		}
		String phoneKey = "";
		// The device key is read from the system only once and then cached in UserPrefs, so later
		// crashes reuse the stored value.
		if (TextUtils.isEmpty(UserPrefs.getDeviceId())) {
			phoneKey = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			UserPrefs.setDeviceId(phoneKey);
		} else {
			phoneKey = UserPrefs.getDeviceId();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", UserPrefs.getUseridNew());
			jsonObject.put("ostype", 1);
			jsonObject.put("phonestyle", CellInfo.getPhoneModel());
			jsonObject.put("phonekey", phoneKey);
			jsonObject.put("osversion", android.os.Build.VERSION.RELEASE);
			jsonObject.put("appversion", com.fenvemex.szmetro.util.VersionUtil.getAppVersion(context));
			// Seconds since the epoch, truncated: 1,234,567 ms becomes 1234.
			jsonObject.put("createtime", (int) (System.currentTimeMillis() / 1000));
			jsonObject.put("crashdata", str);
		
		} catch (JSONException e) {
			// A failing put keeps the fields added before it, and the partial object is still
			// written below.
			e.printStackTrace();
		}
		// The name is 14 digits running from year to second, with the hour in 1–24 form and no
		// file extension.
		CharSequence ts=android.text.format.DateFormat.format("yyyyMMddkkmmss",System.currentTimeMillis());
		File errFile=new File(cacheDirPath + "/" + ts);
		try {
			FileUtil.writeStringToFile(errFile, jsonObject.toString());
		} catch (Exception e) {			
			// Write errors are swallowed so that the forwarding call below still runs.
			e.printStackTrace();
		}		
		// Forwarding keeps the platform's normal crash handling once the report is saved.
		defaultHandler.uncaughtException(thread, ex);
	}
}
