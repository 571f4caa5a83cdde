package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.network.AppListCallback;

import java.util.ArrayList;

class NetAppsCallback implements AppListCallback {
    final NetActivity activity;

    NetAppsCallback(NetActivity netactivity) {
        activity = netactivity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onLoaded(ArrayList<AppBean> arraylist) {
        activity.apps.clear();
        activity.apps.add(0, new AppBean());
        activity.apps.addAll(arraylist);
        activity.adapter.setItems(activity.apps);
    }
}
