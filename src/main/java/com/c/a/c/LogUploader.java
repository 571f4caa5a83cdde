/*
 * Runs on its own thread to read a cached log file from external storage, named after the app's
 * package, into one string. It posts that string to the uploadLog path under UmsConfig.baseUrl and
 * deletes the file only when the post reports success.
 */
package com.c.a.c;

import android.content.Context;
import android.os.Environment;

import com.c.a.a.UmsConfig;
import com.c.a.a.UmsHttpClient;

import java.io.File;
import java.io.FileInputStream;

public class LogUploader extends Thread {
	/**
	 * Static, so each new instance replaces the context used by every instance; run needs it for
	 * the package name.
	 */
	public static Context appContext;
	public LogUploader(Context context){
		appContext = context;
	}
	@Override
	public void run() {
		try {
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+"/mobclick_agent_cached_"+appContext.getPackageName());
			if(f.exists()){
				FileInputStream in = new FileInputStream(f);
				StringBuffer logs = new StringBuffer();
				byte[] buffer = new byte[4096];
		        int dataNum = 0;
		        // Each read decodes up to 4096 bytes with the platform default charset and appends
		        // them.
		        while ((dataNum = in.read(buffer))!=-1) {
		            logs.append(new String(buffer,0,dataNum));
		        }
		        // the cached log file is removed only after a successful upload
		        if(UmsHttpClient.post(UmsConfig.baseUrl+"/ums/uploadLog", logs.toString()).isSuccess()){
		        	f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
							+"/mobclick_agent_cached_"+appContext.getPackageName());
		        	f.delete();
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
