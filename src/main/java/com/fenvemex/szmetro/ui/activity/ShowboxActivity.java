/*
 * Shows a download page for the com.go.showbox app. initViews sizes the banner, takes the app's
 * AppBean from MetroAppState.appsByPackage or builds a new one, sets its apk URL, and switches it
 * to state 3 with an install label when a finished apk for that version already exists on external
 * storage. It then registers a receiver for download progress, completion, pause and app
 * add/delete broadcasts, which onDestroy removes. The download area and back button get their own
 * listener classes, and onActionClick finishes the page.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;

import java.io.File;

import net.tsz.afinal.FinalDb;

public class ShowboxActivity extends BaseActivity {
    FinalDb db;
    ImageView backButton;
    AppBean appBean;
    int downloadState;
    TextView statusText;
    Resources resources;
    ProgressBar progressBar;
    private RelativeLayout downloadLayout;
    private LinearLayout bannerLayout;
    /**
     * Created with this activity; registered at the end of initViews and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver downloadReceiver = new ShowboxDownloadReceiver(this);

    public void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.showbox_banner);
        downloadLayout = (RelativeLayout) findViewById(R.id.showbox_download);
        statusText = (TextView) findViewById(R.id.showbox_status);
        backButton = (ImageView) findViewById(R.id.showbox_back);
        progressBar = (ProgressBar) findViewById(R.id.showbox_progressbar);

        // Banner is full screen width with height about half of it, e.g. 1080 px wide gives 544 px
        // after the int cast truncates.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(MetroAppState.screenWidth, (int) (MetroAppState.screenWidth * 0.50416666F));
        bannerLayout.setLayoutParams(params);

        resources = context.getResources();

        db = FinalDb.create(context);
        // A null result means the app is not in the shared map, so a fresh bean is built below
        // with the "none" status label.
        appBean = MetroAppState.appsByPackage.get("com.go.showbox");
        if (appBean != null) {
            // 设置apk下载地址
            appBean.setAppFile("http://service.example/data/showbox-mywifi/showbox.apk");
            statusText.setText(resources.getString(R.string.xm_download_loading));
            // File name is the package, an underscore, the bean's version and "_ok.apk" under the
            // app's folder on external storage.
            String filePath =
                    Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/"
                            + "com.go.showbox" + "_" + appBean.getAppVer() + "_ok" + ".apk";
            File file = new File(filePath);
            // A finished apk for this version overrides the loading label with the install label
            // and state 3.
            if (file.exists()) {
                appBean.setState(3);
                statusText.setText(resources.getString(R.string.xm_download_install));
            }
        } else {
            appBean = new AppBean();
            appBean.setAppBag("com.go.showbox");
            appBean.setAppName("showbox");
            // 设置apk下载地址
            appBean.setAppFile("http://service.example/data/showbox-mywifi/showbox.apk");
            statusText.setText(resources.getString(R.string.xm_download_none));
            // Here the version in the name comes from the freshly created bean.
            String filePath =
                    Environment.getExternalStorageDirectory().toString() + "/nfyg/szmetro/app/"
                            + "com.go.showbox" + "_" + appBean.getAppVer() + "_ok" + ".apk";
            // 判断是否下载到了未安装的apk文件
            File file = new File(filePath);
            if (file.exists()) {
                appBean.setState(3);
                statusText.setText(resources.getString(R.string.xm_download_install));
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvemex.szmetro.DOWNLOAD_RECEIVER");
        filter.addAction("com.fenvemex.szmetro.DOWNLOAD_COMPLETE");
        filter.addAction("com.fenvemex.szmetro.DOWNLOAD_PAUSE");
        filter.addAction("com.fenvemex.szmetro.app_add_or_delete");
        // onDestroy unregisters this receiver, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so initViews must
        // have run first.
        context.registerReceiver(downloadReceiver, filter);
    }

    // 返回按钮
    void onActionClick() {
        finishWithAnimation();
    }

    public void bindListeners() {
        backButton.setOnClickListener(new ShowboxActionClickListener(this));
        // Clicks on the download area go to ShowboxLaunchClickListener, which receives this
        // activity.
        downloadLayout.setOnClickListener(new ShowboxLaunchClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = 0;
        setContentView(R.layout.activity_showbox);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        Analytics.onResume(context, getResources().getString(R.string.xm_showbox));
        super.onResume();
    }

    @Override
    protected void onPause() {
        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

}
