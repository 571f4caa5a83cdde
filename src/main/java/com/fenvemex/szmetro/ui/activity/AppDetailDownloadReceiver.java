package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter2;

class AppDetailDownloadReceiver extends BroadcastReceiver {
    final AppDetailActivity activity;
    private int percent;
    private boolean stopped;

    AppDetailDownloadReceiver(AppDetailActivity appdetailactivity) {
        activity = appdetailactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (!stopped && activity.appBean != null) {
            if ("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(s)) {
                Bundle bundle = intent.getExtras();
                if (!bundle.getString("package").equals(activity.appBean.getAppBag())) {
                    return;
                }
                percent = bundle.getInt("percent");
                if (activity.progressBar != null) {
                    activity.progressBar.setProgress(percent);
                }
                if (activity.actionButton != null) {
                    activity.actionButton.setTextColor(activity.resources.getColor(R.color.white));
                    activity.actionButton.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
                    activity.actionButton.setBackgroundResource(R.drawable.btn_action_gray);
                }
                activity.appBean.setState(2);
            } else if ("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(s)) {
                String s1 = intent.getExtras().getString("package");
                if (s1 == null || !s1.equals(activity.appBean.getAppBag())) {
                    return;
                }
                if (activity.actionButton != null) {
                    activity.actionButton.setTextColor(activity.resources.getColor(R.color.white));
                    activity.actionButton.setText(activity.context.getResources().getString(R.string.install));
                    activity.actionButton.setBackgroundResource(R.drawable.btn_action_blue);
                }
                activity.appBean.setState(3);
                DownloadAdapter2.handleItemAction(activity.appBean, activity.context);
            } else if ("com.fenvemex.szmetro.DOWNLOAD_PAUSE".equals(s)) {
                if (activity.actionButton != null) {
                    activity.actionButton.setTextColor(activity.resources.getColor(R.color.white));
                    activity.actionButton.setText(activity.context.getResources().getString(R.string.game_continue));
                    activity.actionButton.setBackgroundResource(R.drawable.btn_action_gray);
                }
                activity.appBean.setState(5);
            }
            if (s.equals("com.fenvemex.szmetro.app_add_or_delete")) {
                AppBean appbean = MetroAppState.appsByPackage.get(activity.appBean.getAppBag());
                if (appbean != null) {
                    if (appbean.getAppVer().equals(activity.appBean.getAppVer())) {
                        activity.appBean.setState(1);
                    }
                    activity.actionButton.setText(activity.resources.getString(R.string.open));
                    activity.progressBar.setProgressDrawable(activity.resources.getDrawable(R.drawable.progress_download_done));
                    activity.progressBar.setProgress(0);
                }
            }
            if (s.equals("com.fenvemex.szmetro.main_destroy")) {
                stopped = true;
            }
        }
    }
}
