/*
 * Shows one station passed in through the intent's "bundle" extra under "bean": its name, one or
 * two metro lines with terminal names and first/last times, and a row per exit. The remind button
 * reflects and toggles the app-wide arrival reminder kept in MetroAppState, comparing both station
 * ids with remindedStationId and currentStationId. Setting a reminder goes through
 * StationReminder.setReminder with a StationReminderCallback, while cancelling clears the
 * MetroAppState fields directly. A receiver for lbs_update broadcasts is registered at the start
 * of onCreate and removed in onDestroy.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.logic.reminder.StationReminder;

/**
 * 站点信息页
 * 
 */
public class StationInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView remindButton; // 到站提醒按钮
    TextView cancelButton; // 取消到站提醒按钮
    StationBean station; // 所查询的站点对象
    private TextView lineTwoTitle;
    /**
     * Receives lbs_update broadcasts with a reference to this activity.
     */
    private BroadcastReceiver updateReceiver = new LbsUpdateReceiver(this);

    /**
     * 更新“提醒/取消”按钮样式
     * 
     */
    private void updateRemindButton() {
        // 修改按钮样式
        cancelButton.setVisibility(View.GONE);
        // Starts from the orange "set reminder" look so later checks only override it; the
        // current-station check runs last, so a station that is both reminded and current ends
        // with the "current station" look while cancelButton stays visible from the reminded
        // branch.
        remindButton.setBackgroundResource(R.drawable.radio_orange);
        remindButton.setTextColor(context.getResources().getColor(R.color.orange_deep));
        remindButton.setText("到站提醒");
        // Either of the station's two ids may be the stored one, so both are compared.
        if (MetroAppState.remindedStationId != null) {
            if (MetroAppState.remindedStationId.equals(station.getStationId())
                    || MetroAppState.remindedStationId.equals(station.getStationId2())) {
                // 此站已经设置过到站提醒，改为灰色
                remindButton.setBackgroundResource(R.drawable.btn_gray_press_king);
                remindButton.setTextColor(context.getResources().getColor(R.color.grey_deep));
                remindButton.setText("取消");
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
        // 通过对比站点ID判断，动态修改设置提醒按钮
        if (MetroAppState.currentStationId != null) {
            if (MetroAppState.currentStationId.equals(station.getStationId())
                    || MetroAppState.currentStationId.equals(station.getStationId2())) {
                remindButton.setBackgroundResource(R.drawable.tip_now);
                remindButton.setTextColor(context.getResources().getColor(R.color.grey_deeper));
                remindButton.setText("当前站");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                // 如果所查询的站是当前站，则不可以设置提醒
                if (MetroAppState.currentStationId != null) {
                    if (MetroAppState.currentStationId.equals(station.getStationId())
                            || MetroAppState.currentStationId.equals(station.getStationId2())) {

                        break;

                    }
                }
                // A match with the stored reminder turns the click into a cancel; the reminder ids
                // and name are reset to empty strings and the station to null, and the button is
                // restyled here rather than through updateRemindButton.
                if (MetroAppState.remindedStationId != null && (MetroAppState.remindedStationId.equals(station.getStationId())
                        || MetroAppState.remindedStationId.equals(station.getStationId2()))) {
                    // 取消到站提醒
                    Analytics.onEvent(context, "ditiexinxi-007");
                    MetroAppState.remindedStationId = "";
                    MetroAppState.remindedStationId2 = "";
                    MetroAppState.remindedStationName = "";
                    MetroAppState.remindedStation = null;
                    // 修改按钮样式
                    remindButton.setBackgroundResource(R.drawable.radio_orange);
                    remindButton.setTextColor(context.getResources().getColor(R.color.orange_deep));
                    remindButton.setText("到站提醒");
                    cancelButton.setVisibility(View.GONE);

                    Toast.makeText(context, "已取消到站提醒", Toast.LENGTH_SHORT).show();
                    break;

                }
                // 设置到站提醒
                StationReminder.setReminder(station, context, new StationReminderCallback(
                        StationInfoActivity.this));
                break;
            case R.id.back:
                // 返回站点查询页
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvemex.szmetro.lbs_update");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, filter);

        animationType = 0;
        setContentView(R.layout.activity_station_info);
        // 初始化页面控件引用
        remindButton = (TextView) findViewById(R.id.btn_setting);
        cancelButton = (TextView) findViewById(R.id.cancel_remind);
        remindButton.setOnClickListener(this);
        lineTwoTitle = (TextView) findViewById(R.id.title_line2);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.xm_station);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        final LinearLayout exitsLayout = (LinearLayout) findViewById(R.id.exits_layout);
        TextView stationNameText = (TextView) findViewById(R.id.station_name);
        TextView line1NameText = (TextView) findViewById(R.id.metro_line_name_line1);
        final View line1Color = findViewById(R.id.view_line_color1);
        TextView line1StartNameText = (TextView) findViewById(R.id.first_in_line1);
        TextView line1EndNameText = (TextView) findViewById(R.id.last_in_line1);
        TextView line1StartTimeText = (TextView) findViewById(R.id.first_time_line1);
        TextView line1EndTimeText = (TextView) findViewById(R.id.last_time_line1);
        TextView line2NameText = (TextView) findViewById(R.id.metro_line_name_line2);
        final View line2Color = findViewById(R.id.view_line_color2);
        TextView line2StartNameText = (TextView) findViewById(R.id.first_in_line2);
        TextView line2EndNameText = (TextView) findViewById(R.id.last_in_line2);
        TextView line2StartTimeText = (TextView) findViewById(R.id.first_time_line2);
        TextView line2EndTimeText = (TextView) findViewById(R.id.last_time_line2);
        final LinearLayout line2Detail = (LinearLayout) findViewById(R.id.detail_line2);

        // 获取传入的站点数据
        Intent intent = getIntent();
        // If the caller supplied no "bundle" extra this is null and the next line throws
        // NullPointerException; callers must put a Serializable StationBean under "bean" inside
        // that Bundle.
        Bundle bundle = intent.getBundleExtra("bundle");
        station = (StationBean) bundle.getSerializable("bean");

        // 初始化“提醒/取消”按钮
        updateRemindButton();

        // 设置页面标签
        stationNameText.setText(station.getName());
        line1NameText.setText(station.getLineName1());
        // getColor1 yields a color resource id, resolved to a color value through the resources.
        line1NameText.setBackgroundColor(getResources().getColor(station.getColor1()));
        line1Color.setBackgroundColor(getResources().getColor(station.getColor1()));
        line1StartNameText.setText(station.getLineStartName1());
        line1EndNameText.setText(station.getLineEndName1());
        line1StartTimeText.setText(station.getLineStartStartTime1() + "/"
                + station.getLineStartEndTime1());
        line1EndTimeText.setText(station.getLineEndStartTime1() + "/"
                + station.getLineEndEndTime1());

        // 当前车站是否有两条线经过
        if (station.getLineName2() != null) {
            line2NameText.setText(station.getLineName2());
            line2StartNameText.setText(station.getLineStartName2());
            line2EndNameText.setText(station.getLineEndName2());
            line2StartTimeText.setText(station.getLineStartStartTime2() + "/"
                    + station.getLineStartEndTime2());
            line2EndTimeText.setText(station.getLineEndStartTime2() + "/"
                    + station.getLineEndEndTime2());
            line2NameText.setBackgroundColor(getResources().getColor(station.getColor2()));
            line2Color.setBackgroundColor(getResources().getColor(station.getColor2()));
        } else {
            // 一条线经过，收起第二条线
            lineTwoTitle.setVisibility(View.GONE);
            line2Detail.setVisibility(View.GONE);
        }

        // 动态创建各个出口信息
        String[] names = station.getExitName();
        String[] contents = station.getExitContent();
        // names and contents are parallel arrays: contents needs at least as many entries as names
        // or contents[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            String content = contents[i];
            // Inflated without a parent, so the item's root layout parameters are dropped and
            // addView below applies the container's defaults.
            ViewGroup entrance = (ViewGroup) inflater.inflate(R.layout.item_entrance, null);
            TextView nameText = (TextView) entrance.findViewById(R.id.text_entrance);
            TextView contentText = (TextView) entrance.findViewById(R.id.text_content);
            nameText.setText(name + "出口");
            // An exit name such as "A" is shown as "A出口".
            contentText.setText(content);

            // 加入到界面
            exitsLayout.addView(entrance);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered at the start of onCreate before the activity is torn
        // down.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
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
        Analytics.onResume(context, context.getResources().getString(R.string.station_intro));
    }
}
