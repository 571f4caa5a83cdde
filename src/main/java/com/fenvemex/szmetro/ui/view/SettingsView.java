/*
 * Builds the settings screen. It shows the version, the cache size, two data-usage toggles backed
 * by UserPrefs and a station-alert toggle backed by MetroAppState.stationAlertOn. Rows open the
 * text-size, feedback and about activities, or show confirmation dialogs. Turning a data toggle on
 * goes through a traffic-warning dialog handled by ToggleConfirmListener, while turning it off is
 * immediate. The logout button only shows popupWindow; its confirm runs LogoutListener, which
 * reads and sets isLoggingOut on this view.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.AboutActivity;
import com.fenvemex.szmetro.ui.activity.FeedbackActivity;
import com.fenvemex.szmetro.ui.activity.SettingActivity;
import com.fenvemex.szmetro.ui.activity.SettingTextSizeActivity;
import com.fenvemex.szmetro.util.CacheManager;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.util.VersionUtil;
import com.fenvemex.szmetro.widget.ActionPopupWindow;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

public class SettingsView extends BaseRelativeLayout implements View.OnClickListener {

    TextView titleView, fontSizeView, cacheSizeView;
    ImageView backButton, firstToggle, secondToggle, stationAlertToggle;
    /**
     * fontSizeRow holds the settings_about_txt view, so its clicks reach the about branch of
     * onClick. textSizeRow holds the font-size row.
     */
    RelativeLayout fontSizeRow, feedbackRow, textSizeRow, toggleRowOne, toggleRowTwo;
    RelativeLayout clearCacheRow;
    /**
     * Created in initView with a LogoutListener and shown by PopupClickListener when the logout
     * button is tapped.
     */
    ActionPopupWindow popupWindow;
    TextView versionView;
    View rootView;
    /**
     * Package-visible so LogoutListener can read and set it.
     */
    boolean isLoggingOut = false;

    public SettingsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.setting, null);
        backButton = (ImageView) rootView.findViewById(R.id.normal_title_back);
        titleView = (TextView) rootView.findViewById(R.id.normal_title_text);
        fontSizeView = (TextView) rootView.findViewById(R.id.settings_font_size_content);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        firstToggle = (ImageView) rootView.findViewById(R.id.settings_nonewifi_img);
        secondToggle = (ImageView) rootView.findViewById(R.id.settings_nonewifi_game_img);
        titleView.setText(context.getResources().getString(R.string.setting));
        versionView = (TextView) rootView.findViewById(R.id.settings_about_version_content);
        fontSizeRow = (RelativeLayout) rootView.findViewById(R.id.settings_about_txt);
        feedbackRow = (RelativeLayout) rootView.findViewById(R.id.settings_feedback_txt);
        textSizeRow = (RelativeLayout) rootView.findViewById(R.id.settings_font_size_txt);
        toggleRowOne = (RelativeLayout) rootView.findViewById(R.id.member_nonewifi_setting);
        toggleRowTwo = (RelativeLayout) rootView.findViewById(R.id.member_nonewifi_game_setting);
        clearCacheRow = (RelativeLayout) rootView.findViewById(R.id.settings_clearcache_layout);
        stationAlertToggle = (ImageView) rootView.findViewById(R.id.station_alert);
        cacheSizeView = (TextView) rootView.findViewById(R.id.settings_clearcache_content);
        // The version string from VersionUtil is shown with a "V" prefix.
        versionView.setText("V" + VersionUtil.getAppVersion(context));
        CacheManager cacheManager = new CacheManager(context);
        // The size text is computed once here, from the cache directory path, when the view is
        // built.
        cacheSizeView.setText(FileUtil.getFileSizeText(cacheManager.getCacheDir().getAbsolutePath()));
        Button logoutButton = (Button) rootView.findViewById(R.id.settings_logout_btn);
        refreshToggles();
        // The popup must exist before any logout tap, because PopupClickListener reads
        // owner.popupWindow when clicked.
        popupWindow = new ActionPopupWindow(context, new LogoutListener(this));
        logoutButton.setOnClickListener(new PopupClickListener(this));
        // The selected state mirrors the shared flag at construction time; onClick keeps the two
        // in step afterwards.
        stationAlertToggle.setSelected(MetroAppState.stationAlertOn);
        bindClickListeners();
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // 刷新开关样式
    final void refreshToggles() {
        // firstToggle mirrors getSeeVideo and secondToggle mirrors getSeeGame, each as its
        // selected state.
        if (UserPrefs.getSeeVideo()) {
            firstToggle.setSelected(true);
        } else {
            firstToggle.setSelected(false);
        }
        if (UserPrefs.getSeeGame()) {
            secondToggle.setSelected(true);
        } else {
            secondToggle.setSelected(false);
        }
    }

    /**
     * The back button and the logout button are wired separately in initView. Every view bound
     * here routes to this class's onClick.
     */
    private void bindClickListeners() {
        fontSizeRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        textSizeRow.setOnClickListener(this);
        secondToggle.setOnClickListener(this);
        firstToggle.setOnClickListener(this);
        clearCacheRow.setOnClickListener(this);
        stationAlertToggle.setOnClickListener(this);
    }

    // 刷新活动字体大小标签
    public void refreshFontSizeLabel() {
        // Only the sizes 15, 18 and 22 have labels. Any other value leaves the label unchanged. It
        // is not run during construction, so the label keeps its layout text until a caller
        // invokes it.
        switch (UserPrefs.getMessageTextsize()) {
            case 15:
                fontSizeView.setText("小");
                break;
            case 18:
                fontSizeView.setText("中");
                break;
            case 22:
                fontSizeView.setText("大");
                break;
        }
    }

    // 流量提醒
    public void showDataTrafficWarning(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.view_leftMargin);
        params.gravity = Gravity.CENTER;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.message_text));
        // Pixel size with COMPLEX_UNIT_PX applies the dimension as already scaled for the screen,
        // avoiding a second density scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dialog_sure));
        textView.setGravity(Gravity.CENTER);
        // 流量提醒 引入对话框
        new MessageDialogBuilder(context).addContentViewWithParams(textView, params).setTitle("流量提醒").setOnYesClickListener(new ToggleConfirmListener(this, text)).show();
    }

    // 清理缓存
    public void showClearCacheDialog() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.view_leftMargin);
        params.gravity = Gravity.CENTER;
        TextView textView = new TextView(context);
        textView.setText("是否清除资讯缓存？");
        textView.setTextColor(context.getResources().getColor(R.color.message_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dialog_sure));
        textView.setGravity(Gravity.CENTER);
        // 对话框 是否清除资讯缓存
        new MessageDialogBuilder(context).addContentViewWithParams(textView, params).setTitle("提醒").setOnYesClickListener(new CacheClearListener(this)).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.normal_title_back:
                ((SettingActivity) context).finishWithAnimation();
                break;
            // 字号设置
            case R.id.settings_font_size_txt:
                Intent intent = new Intent();
                intent.setClass(context, SettingTextSizeActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            // 反馈
            case R.id.settings_feedback_txt:
                Analytics.onEvent(context, "gerenzhongxin-004");
                intent = new Intent();
                intent.setClass(context, FeedbackActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            case R.id.settings_about_txt:
                intent = new Intent();
                intent.setClass(context, AboutActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
                break;
            case R.id.settings_clearcache_layout:
                showClearCacheDialog();
                break;
            case R.id.settings_nonewifi_img:
                // When the setting is off, nothing changes here; enabling goes through the warning
                // dialog. When it is on, setSeeVideo(!true) stores false and refreshToggles
                // redraws both toggles.
                if (!UserPrefs.getSeeVideo()) {
                    showDataTrafficWarning(context.getResources().getString(R.string.allow_see_video_dialog));
                } else {
                    UserPrefs.setSeeVideo(!UserPrefs.getSeeVideo());
                    refreshToggles();
                }
                break;
            case R.id.settings_nonewifi_game_img:
                // Same pattern as the video toggle, for the game setting and the second toggle.
                if (!UserPrefs.getSeeGame()) {
                    showDataTrafficWarning(context.getResources().getString(R.string.allow_see_game_dialog));
                } else {
                    UserPrefs.setSeeGame(!UserPrefs.getSeeGame());
                    refreshToggles();
                }
                break;
            case R.id.station_alert:
                // The net effect is stationAlertOn = !isSelected(). A selected toggle turns the feature
                // off and broadcasts lbs_stop; otherwise it turns on and broadcasts lbs_start.
                MetroAppState.stationAlertOn = stationAlertToggle.isSelected();
                MetroAppState.stationAlertOn = MetroAppState.stationAlertOn == true ? false : true;
                // The selected state is set to the new value, so the next tap reads it back and
                // flips it again.
                stationAlertToggle.setSelected(MetroAppState.stationAlertOn);
                if (MetroAppState.stationAlertOn) {
                    Toast.makeText(context, "已启动到站提醒功能", Toast.LENGTH_SHORT).show();
                    // 启动到站提醒
                    Intent Tintent = new Intent();
                    Tintent.setAction("com.fenvemex.szmetro.lbs_start");
                    context.sendBroadcast(Tintent);
                } else {
                    Toast.makeText(context, "已关闭到站提醒功能", Toast.LENGTH_SHORT).show();
                    Intent Tintent = new Intent();
                    Tintent.setAction("com.fenvemex.szmetro.lbs_stop");
                    context.sendBroadcast(Tintent);
                }
                break;
        }
    }


}
