package com.fenvemex.szmetro.logic.broadcastreceiver;

import android.content.Context;

public interface PackageChangeListener {
    public void onPackageAdded(Context context, String packageName, String version);
    public void onPackageRemoved(Context context, String packageName);
}
