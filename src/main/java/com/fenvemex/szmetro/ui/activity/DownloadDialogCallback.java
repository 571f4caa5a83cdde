package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.VersionReportRequest;
import com.fenvemex.szmetro.service.DownloadService;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;
import com.fenvemex.szmetro.widget.OnYesClickListener;
import com.fenvemex.szmetro.widget.TasksCompletedView;

class DownloadDialogCallback implements OnYesClickListener {
    final MenuActivity activity;
    private final String appName;
    BroadcastReceiver receiver;
    private final String url;

    DownloadDialogCallback(MenuActivity menuactivity, String s, String s1) {
        activity = menuactivity;
        appName = s;
        url = s1;
    }

    @Override
    public boolean doYes() {
        (new VersionReportRequest(activity.context, appName)).execute();
        View view = activity.inflater.inflate(R.layout.view_update_layout, null);
        TasksCompletedView taskscompletedview = (TasksCompletedView) view.findViewById(R.id.tasks_view);
        taskscompletedview.setProgress(0);
        TextView textview = (TextView) view.findViewById(R.id.tv_update_text);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams.gravity = 17;
        receiver = new DownloadProgressReceiver(this, taskscompletedview, textview);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
        intentfilter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
        intentfilter.addAction("com.fenvemex.szmetro.main_destroy");
        activity.context.registerReceiver(receiver, intentfilter);
        DownloadService.startAppDownload(activity.context, url, "com.fenvemex.szmetro", MetroAppState.updateInfo.getVercode(), Integer.valueOf(MetroAppState.updateInfo.getVerid()).intValue());
        (new MessageDialogBuilder(activity.context)).addContentViewWithParams(view, layoutparams).setTitle(activity.context.getResources().getString(R.string.update)).setYesButtonHidden(true).setOnNoClickListener(new DownloadCancelCallback(this)).setOnBackKeyListener(new DownloadDismissCallback(this)).show();
        return false;
    }
}
