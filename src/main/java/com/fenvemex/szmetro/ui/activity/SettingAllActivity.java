/*
 * Shows a MemberCenterView as the page, reports pause and resume to Analytics, unregisters the
 * view on destroy and refreshes user info when a launched activity returns result code 12.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.view.MemberCenterView;

/**
 * 设置页
 */
public class SettingAllActivity extends BaseActivity {
    
    private MemberCenterView allSettingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = 1;
        allSettingView=new MemberCenterView(this);
        setContentView(allSettingView);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Done on destroy so the view's registration does not outlive the activity.
        allSettingView.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(context);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(context, context.getResources().getString(R.string.xm_more_settings));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Only the result code is checked; any child activity returning 12 triggers the
            // refresh, whatever the request code.
            case 12:
                allSettingView.refreshUserInfo();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
