package com.fenvemex.szmetro.logic.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.AppBean;

public class PackageReceiver extends BroadcastReceiver {

    static PackageChangeListener listener;

    public PackageReceiver(){

    }

    public PackageReceiver(PackageChangeListener li){
        listener = li;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getDataString();

        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

            packageName = packageName.substring(8);
            //设置版本
            PackageManager pm = context.getPackageManager();    // 获得PackageManager对象
            try {
                PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
                final String version = pInfo.versionName;

                Intent i = new Intent();
                i.setAction("com.fenvemex.szmetro.app_add_or_delete");
                Bundle bundle = new Bundle();
                bundle.putString("version", version);
                bundle.putString("package", packageName);

                i.putExtras(bundle);

                context.sendBroadcast(i);


                AppBean ab = new AppBean();
                ab.setAppBag(packageName);
                ab.setAppVer(version);

                MetroAppState.appsByPackage.put(packageName, ab);
                if(listener != null){
                    listener.onPackageAdded(context, packageName, version);
                }
            }  catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {

            packageName = packageName.substring(8);
            Intent i = new Intent();
            i.setAction("com.fenvemex.szmetro.app_add_or_delete");
            Bundle bundle = new Bundle();
            bundle.putString("package", packageName);

            i.putExtras(bundle);
            context.sendBroadcast(i);

            MetroAppState.appsByPackage.remove(packageName);
            if(listener != null) {
                listener.onPackageRemoved(context, packageName);
            }
        }
    }
}
