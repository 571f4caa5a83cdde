/*
 * Hosts the station reminder screen: a route map, a reminder row for the chosen station and a news
 * ticker that cycles message titles. The ticker starts on first window focus, when loadMessages
 * sends a NewsListRequest. Its MessageLoadCallback appends the results and starts a Timer that
 * posts what 1 to ReminderHandler every refreshInterval ms. ReminderHandler shows the next title,
 * and on what 2 it stops the timer and reloads. Stations picked on the map arrive through
 * ReminderMapCallback in showReminder. Cancelling through the confirm dialog broadcasts lbs_stop
 * and clears the reminded station in MetroAppState.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.NewsListRequest;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.ui.activity.BaseActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.widget.MapView;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StationReminderView extends BaseRelativeLayout implements View.OnClickListener {

    /**
     * Shared by all instances: the recenter button sets it to true, and the confirm and alight
     * buttons set it to false. ReminderMapCallback.validate returns it.
     */
    public static boolean active = true;
    private View rootView;
    /**
     * 路线图
     */
    private MapView mapView;
    private TextView subHintText;
    private TextView hintText;
    private TextView statusText;
    private ImageView stopButton;
    private ImageView recenterButton;
    /**
     * Ticker Timer and its task. startRefresh creates them lazily and stopTimers sets them to
     * null, so the next start builds fresh ones.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * 提醒站点区域
     */
    private RelativeLayout reminderLayout;
    /**
     * 取消按钮
     */
    private ImageView cancelButton;
    /**
     * 当前到站提醒文本
     */
    private TextView reminderText;
    TextView stationText;
    private ImageView backButton;
    private Context context;
    private int screenWidth;
    LinearLayout messageLayout;
    /**
     * 当前显示消息下标值
     */
    int messageIndex = 0;
    /**
     * Number of pixels the ticker title slides up on each change; initViews sets it to half of
     * news_height.
     */
    int slideDistance;
    private int retryCount = 0;
    /**
     * 消息列表
     */
    List<MessageBean> messages = new ArrayList<MessageBean>();
    /**
     * 滚动间隔时间
     */
    int refreshInterval = 5000;
    private int reminderTimeout = 2 * 60 * 1000;
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * 消息数量
     */
    private int stationLimit = 12;
    /**
     * Created along with the view, so ticker messages are handled on the thread that built it.
     */
    Handler messageHandler = new ReminderHandler(StationReminderView.this);


    /**
     * Registered in the constructor for lbs_update only; release unregisters it.
     */
    BroadcastReceiver receiver = new DestroyReceiver(StationReminderView.this);
    /**
     * Cleared on the first focus gain, so onWindowFocusChanged calls loadMessages only once.
     */
    boolean firstFocus = true;

    public StationReminderView(final Context context) {
        super(context);
        this.context = context;
        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvemex.szmetro.lbs_update");
        context.registerReceiver(receiver, intentFilter);

    }

    public static Bitmap decodeRawBitmap(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888. The
        // purgeable and input-shareable flags let the system discard and re-decode the pixel data
        // wherever those options are honored.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.station_reminder,
                null);
        mapView = (MapView) rootView.findViewById(R.id.station_mapview);
        recenterButton = (ImageView) rootView.findViewById(R.id.ivCenterMap);
        recenterButton.setOnClickListener(this);
        rootView.findViewById(R.id.ivbackactivity).setOnClickListener(this);
        ImageView ivMapBackground = (ImageView) rootView.findViewById(R.id.iv_station_mapview_bg);
        Bitmap bitmap=decodeRawBitmap(context, R.drawable.map_bg);
        ivMapBackground.setImageBitmap(bitmap);
        // The map scales against the background image height, so the bitmap is decoded before
        // setBaseScale is called.
        mapView.setBaseScale(bitmap.getHeight());

        mapView.setShowCondition(new ReminderMapCallback(StationReminderView.this));
        subHintText = (TextView) rootView.findViewById(R.id.sub_hint);
        stopButton = (ImageView) rootView.findViewById(R.id.complete_reminder);
        backButton = (ImageView) rootView.findViewById(R.id.ivbackactivity);
        backButton.setVisibility(View.VISIBLE);
        hintText = (TextView) rootView.findViewById(R.id.hint);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        hintText.setVisibility(View.GONE);
        subHintText.setVisibility(View.GONE);
        statusText.setText(context.getResources().getString(R.string.setStationReminder));
        stationText = (TextView) rootView.findViewById(R.id.tv_station);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.appDisplayRL);
        // 到站提醒
        reminderText = (TextView) rootView.findViewById(R.id.tv_next_station);
        // 取消按钮
        cancelButton = (ImageView) rootView.findViewById(R.id.iv_remove_reminder);
        reminderLayout = (RelativeLayout) rootView.findViewById(R.id.station_reminder);

        reminderText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        stationText.setOnClickListener(this);

        screenWidth = MetroAppState.screenWidth;
        // 滚动图层下移布局
        slideDistance = context.getResources().getDimensionPixelOffset(
                R.dimen.news_height) / 2;
        addView(rootView);
        stopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * 获取消息
     */
    final void loadMessages() {
        // 加载消息列表
        new NewsListRequest(context, stationLimit, 1, new MessageLoadCallback(StationReminderView.this)).execute();
    }

    /**
     * 注销广播接收器
     */
    public void release() {

        // Call this once per registration; unregisterReceiver throws for a receiver that is no
        // longer registered.
        context.unregisterReceiver(receiver);
    }

    /**
     * 开启刷新提示消息
     *
     * @param handler
     *            消息接收者
     * @param refreshPeriod
     *            刷新间隔
     * @param message
     *            发送的消息 what 值
     */
    public void startRefresh(Handler handler, int refreshPeriod, int message) {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new PeriodicRefreshTask(StationReminderView.this, handler, message);
        }

        // Runs the first tick at once, then one every refreshPeriod ms. Timer.schedule throws for
        // a task that is already scheduled or cancelled, so callers call stopTimers first, as
        // MessageLoadCallback does.
        timer.schedule(timerTask, 0, refreshPeriod);
    }

    public ReminderListener listener;

    /**
     * 显示提醒
     *
     * @param reminderStation
     *            提醒站点名称
     */
    void showReminder(String reminderStation) {
        reminderLayout.setVisibility(View.VISIBLE);
        // Shows the station name in double quotes after the fixed label.
        reminderText.setText("提醒站点：\"" + reminderStation + "\"");

    }

    public void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 取消提醒
     */
    void cancelReminder() {
        Intent intent = new Intent();
        intent.setAction("com.fenvemex.szmetro.lbs_stop");
        // The lbs_stop broadcast lets StationNameReceiver clear the current station name and
        // restore its default title.
        context.sendBroadcast(intent);
        // Clears the reminded station ids, name and object in the shared app state.
        MetroAppState.remindedStationId = "";
        MetroAppState.remindedStationId2 = "";
        MetroAppState.remindedStationName = "";
        MetroAppState.remindedStation = null;
        mapView.clearPopupStation();
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.ivCenterMap:
                // Recentring turns active back on, so the map's validate check passes again.
                active = true;
                mapView.locate();
                break;
            case R.id.complete_reminder:
                mapView.hideStationPopup();
                // Turning active off makes ReminderMapCallback.validate return false.
                active = false;
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.alight_btn:
                mapView.hideStationPopup();
                active = false;
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            // Requires a BaseActivity context, because the cast below fails for any other context.
            case R.id.ivbackactivity:
                ((BaseActivity) context).finishWithAnimation();
                break;
            case R.id.tv_next_station:
                // Opens the map's info for the reminded station; the tap does nothing when no
                // reminder is set.
                if (MetroAppState.remindedStation != null) {
                    mapView.openStationInfo(MetroAppState.remindedStation);
                }
                break;
            case R.id.iv_remove_reminder:
                com.c.a.a_2.b(context, "ditiexinxi-006");
                // Builds the confirmation text by hand so that its color, pixel size and centering
                // come from app resources. ConfirmCancelCallback performs the cancel when the user
                // confirms.
                TextView message = new TextView(context);
                message.setText("是否确认撤销当前设置的到站提醒？");
                message.setTextColor(context.getResources().getColor(R.color.second_txt_color));
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.default_text_size));
                message.setGravity(Gravity.CENTER);
                MessageDialogBuilder alertDialogBuilder = new MessageDialogBuilder(context);
                alertDialogBuilder.addContentView(message).
                        setTitle("撤销到站提醒").setOnYesClickListener(new ConfirmCancelCallback(StationReminderView.this)).show();
                break;
            case R.id.tv_station:
                // messageIndex - 1 is the title ReminderHandler showed last, so messageIndex 3
                // opens messages[2]. Before any title has shown the index is -1 and the tap does
                // nothing.
                int index = messageIndex - 1;

                if (index >= 0) {
                    StatHelper.recordEvent(context, context.getResources()
                            .getString(R.string.setStationReminder));
                    MessageBean message2 = messages.get(index);
                    // Opening the detail screen needs an Activity context, both for startActivity
                    // and for the slide transition.
                    Intent intent = new Intent(context,
                            MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("informationid",
                            message2.getInformationid());
                    bundle.putInt("metro",
                            1);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                }
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The news ticker starts loading the first time the screen gets focus.
        if (hasWindowFocus && firstFocus) {
            // The flag is cleared before loading, so later focus gains do not send more requests.
            firstFocus = false;
            loadMessages();
        }
    }

}
