/*
 * Lets the user choose a message text size from three options. initViews sets the title and back
 * button, adds a RadioOptionView to the settings_content area, preselects the option matching the
 * size saved in UserPrefs, and passes selection events to SettingTextSizeListener. Back finishes
 * with the exit animation, and Analytics records the page under the text-size string.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.RadioOptionView;
import com.fenvemex.szmetro.ui.view.StationNameHolder;

/**
 * 设置页-文字大小页面
 * 
 */
public class SettingTextSizeActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton;
    RelativeLayout optionsLayout;
    TextView titleText;
    private LayoutInflater inflater;

    /**
     * 初始化页面控件
     */
    public void initViews() {
        // 设置页面顶部标题
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(context.getResources().getString(R.string.xm_textsize));
        inflater = LayoutInflater.from(context);
        // Constructed with the title string and view and not stored, so its effect comes from its
        // constructor alone.
        new StationNameHolder(context, context.getResources().getString(R.string.xm_textsize), titleText);
        
        // 初始化页面返回按钮
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        
        // 根据保存的用户设定值选中当前选项
        optionsLayout = (RelativeLayout) findViewById(R.id.settings_content);
        RadioOptionView rov = new RadioOptionView(this);
        optionsLayout.addView(rov, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Maps the saved size to an option index: 15 to 0, 18 to 1, 22 to 2; any other stored
        // value means selectOption is not called.
        switch (UserPrefs.getMessageTextsize()) {
            case 15:
                rov.selectOption(0);
                break;
            case 18:
                rov.selectOption(1);
                break;
            case 22:
                rov.selectOption(2);
                break;
            default:
                break;
        }
        
        // 绑定监听器事件
        rov.setOnOptionSelectedListener(new SettingTextSizeListener(this));
        backButton.setOnClickListener(this);
    }
    
    /**
     * Empty hook that onCreate runs after initViews.
     */
    public void afterInit() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // 返回设置页
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = 0;
        // Must precede initViews, whose findViewById calls need this layout.
        setContentView(R.layout.activity_settings_optionlist);
        initViews();
        afterInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(context, context.getResources().getString(R.string.xm_textsize));
    }
}
