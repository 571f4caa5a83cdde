/*
 * Shows a SettingsView built in code as the whole content, reports page enter and leave to
 * Analytics under the settings string, and refreshes the font-size label on each resume so a size
 * picked elsewhere is shown on return.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Bundle;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.view.SettingsView;

public class SettingActivity extends BaseActivity {
    private SettingsView settingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = 0;
        settingView=new SettingsView(this);
        setContentView(settingView);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        settingView.refreshFontSizeLabel();
    }
}
