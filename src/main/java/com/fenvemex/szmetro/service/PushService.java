/*
 * Keeps a client connection in mqttClient and turns each incoming payload into a notification.
 * Start, keep-alive and reconnect intents reach onStart, which hands the work to
 * StartConnectThread, KeepAliveThread or ReconnectThread so connect and sendPing run off the main
 * thread. connect creates the client if needed, connects with a per-device client id, subscribes
 * to two wildcard topics and sets a 60-second repeating keep-alive alarm. A failed connect sets a
 * one-shot reconnect alarm whose interval grows and is stored in UserPrefs. The stop action
 * unregisters the receiver from onCreate and cancels both alarms.
 */
package com.fenvemex.szmetro.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.a.a.a_2;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PushBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.LoginActivity;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PublishActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service implements com.a.a.ae
{
    public static final String connectServiceClassName = ConnectService.class.getName();

    private static int                    brokerPort            = 1883;
    private static com.a.a.s mqttSocketFactory     = null;
    private static boolean                cleanSession          = true;
    /**
     * Passed to the client's connect call as 900 seconds.
     */
    private static short                  keepAliveSeconds      = 15 * 60;
    /**
     * A single element that defaults to 0, passed beside each one-topic array in subscribeWithQos
     * so the two arrays have the same length.
     */
    private static int[]                  qosLevels             = new int[1];
    private static int                    retryCount            = 0;
    private static boolean                pendingFlag           = false;

    /**
     * Builds all four action strings and the client id prefix; changing it changes every one of
     * them, and alarms already set with the old actions would no longer match.
     */
    public static String                  appPrefix             = "nfyg";
    private static final String           startAction           = appPrefix + ".START";
    private static final String           stopAction            = appPrefix + ".STOP";
    private static final String           keepAliveAction       = appPrefix + ".KEEP_ALIVE";
    private static final String           reconnectAction       = appPrefix + ".RECONNECT";
    private static final String           brokerUrl             = "tcp://push.example:" + brokerPort;

    private ConnectivityManager           connectivityManager;
    ConnectChangeReceiver     connectReceiver;
    private NotificationManager           notificationManager;
    private long                          lastConnectTime;
    /**
     * Created in onCreate and created again in connect if it is still null.
     */
    a_2 mqttClient = null;

    /**
     * Subscribes only when mqttClient exists and its a() returns true; otherwise it logs and
     * returns without throwing.
     */
    final void subscribe(String topic) throws com.a.a.n
    {
        if (mqttClient != null && mqttClient.a())
        {
            String[] topics = { topic };
            mqttClient.a(topics);
        }
        else
        {
            Logger.debug("Connection errorNo connection");
        }
    }

    private void subscribeWithQos(String topic) throws com.a.a.n
    {
        if (mqttClient != null && mqttClient.a()) {
            String[] topics = {topic};
            mqttClient.a(topics, qosLevels);
        } else {
            Logger.debug("Connection errorNo connection");
        }
    }

    // 供接收器调用私有的订阅方法
    static void accessSubscribeWithQos(PushService service, String topic) throws com.a.a.n
    {
        service.subscribeWithQos(topic);
    }

    private boolean isNetworkConnected()
    {
        // A null active network means no network, so this returns false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null)
        {
            return false;
        }
        else
        {
            return networkInfo.isConnected();
        }
    }

    private void scheduleKeepAlive()
    {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(keepAliveAction);

        // Request code 0 and this exact intent must match in cancelKeepAlive, or that cancel would
        // miss this alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The first alarm fires 60 s from now and then every 60 s, waking the device. Setting the
        // same PendingIntent again replaces the earlier alarm, so repeated connects do not stack
        // alarms.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 60 * 1000, pi);
    }

    final void cancelKeepAlive()
    {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(keepAliveAction);

        // This intent is built exactly as in scheduleKeepAlive, so the PendingIntents compare
        // equal and cancel removes that alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        mAlarmManager.cancel(pi);
    }

    /**
     * Computes the next retry delay from the stored interval and the time since startTime, which
     * connect passes as lastConnectTime, then sets a one-shot alarm for reconnectAction.
     */
    public void scheduleReconnect(long startTime)
    {
        long interval = UserPrefs.getRetryInterval();
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;

        // Failing again sooner than the last interval multiplies it by four, capped at 1800000 ms:
        // 10000 becomes 40000, then 160000, 640000 and 1800000. A failure after a longer gap drops
        // the interval back to 10000.
        if (elapsed < interval)
        {
            interval = Math.min(interval * 4, 1800000);
        }
        else
        {
            interval = 10000;    // 10秒后重连
        }

        Logger.debug("Rescheduling connection in " + interval + "ms.");

        // 保存下次重试时间间隔
        UserPrefs.setRetryInterval(interval);

        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(reconnectAction);

        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        // Reusing the same PendingIntent means a newer reconnect alarm replaces a pending one
        // instead of adding to it.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
    }

    public void cancelReconnect()
    {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(reconnectAction);

        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        mAlarmManager.cancel(pi);
    }

    private synchronized void shutdown()
    {
        // Undoes the registerReceiver in onCreate, so shutdown can run only once per created
        // service.
        unregisterReceiver(connectReceiver);
        Logger.debug("beyond stop");
        cancelKeepAlive();
        cancelReconnect();
    }

    // 连接Broker
    final synchronized void connect()
    {
        // Synchronized with sendPing and shutdown, so a ping or shutdown never overlaps a connect
        // started by another thread.
        Logger.debug("beyond Connecting...");
        try
        {
            // A client that onCreate failed to create is created here instead.
            if (mqttClient == null)
            {
                mqttClient = com.a.a.k.a(brokerUrl, mqttSocketFactory);
            }

            // The client id joins the prefix and the device id, so each device id connects as a
            // separate client.
            String clientId = appPrefix + "/" + UserPrefs.getDeviceId();
            mqttClient.a(clientId, cleanSession, keepAliveSeconds);
            mqttClient.a(this);

            String allTopic = "nfyg/mywifi/+/all/#";
            subscribeWithQos(allTopic);     // 订阅所有人的

            String guestTopic = "nfyg/mywifi/+/guest/#";
            subscribeWithQos(guestTopic);   // 订阅游客的

            // Only a connect that gets this far updates lastConnectTime, the baseline
            // scheduleReconnect measures against, so failures soon after a success grow the
            // interval.
            lastConnectTime = System.currentTimeMillis();
            scheduleKeepAlive();
        }
        catch (com.a.a.n e)
        {
            Logger.debug("beyond MqttException: " + ((e.getMessage() != null) ? e.getMessage() : "NULL"));
            // When offline, no reconnect alarm is set here.
            if (isNetworkConnected()) {
                scheduleReconnect(lastConnectTime);
            }
        }
    }

    final synchronized void sendPing()
    {
        try
        {
            // With no client yet, the keep-alive alarm does nothing.
            if (mqttClient != null)
            {
                mqttClient.b();
            }
        }
        catch (com.a.a.n e) {
            Logger.debugWithTag("beyond keepalive MqttException: ", (e.getMessage() != null) ? e.getMessage() : "NULL");
            // A failed ping cancels both the keep-alive alarm and any pending reconnect alarm.
            cancelKeepAlive();
            cancelReconnect();
        }
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        // A null intent or an intent with no action does nothing.
        if (intent != null && intent.getAction() != null)
        {
            // Do an appropriate action based on the intent.
            if (intent.getAction().equals(stopAction))
            {
                shutdown();
                stopSelf();
            }
            else if (intent.getAction().equals(startAction))
            {
                // The start, keep-alive and reconnect actions each start a new thread, so connect
                // and sendPing do not run on the main thread, where onStart is called.
                Thread cmd = new StartConnectThread(this);
                cmd.start();
            }
            else if (intent.getAction().equals(keepAliveAction))
            {
                Thread cmd = new KeepAliveThread(this);
                cmd.start();
            }
            else if (intent.getAction().equals(reconnectAction))
            {
                // A reconnect alarm that fires while offline is dropped.
                if (isNetworkConnected())
                {
                    Thread cmd = new ReconnectThread(this);
                    cmd.start();
                }
            }
        }
    }

    /**
     * Logs the lost connection and cancels the keep-alive alarm. Only while the network is
     * connected does it start a ConnectionLostThread, which calls connect again.
     */
    @Override
    public void a()
    {
        Logger.debug("beyond loss of connection");
        cancelKeepAlive();
        if (isNetworkConnected())
        {
            Thread cmd = new ConnectionLostThread(this);
            cmd.start();
        }
    }

    @Override
    public void a(String topic, byte[] payload, int qos, boolean retained)
    {
        // The payload is decoded with the platform default charset before it is shown.
        String message = new String(payload);
        Logger.debug("beyond got message: " + message);

        showNotification(message);
    }

    /**
     * Parses the message into a PushBean and picks the activity that tapping the notification
     * opens from its act value. It then posts the notification under id 0, so each new message
     * replaces the previous one.
     */
    private void showNotification(String content)
    {
        PushBean bean = new PushBean();
        // This object only carries flags, defaults, icon and time into the builder below.
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.icon = R.drawable.logo72;
        notification.when = System.currentTimeMillis();

        try {
            // The outer JSON holds msg and mact as JSON strings that are parsed again. A missing
            // key throws, leaving the later bean fields unset, and the notification is still
            // posted.
            JSONObject obj = new JSONObject(content);
            String msgContent = obj.getString("msg");
            JSONObject object = new JSONObject(msgContent);
            bean.setMtitle(object.getString("mtitle"));
            bean.setMtext(object.getString("mtext"));
            String moreStr = obj.getString("mact");
            JSONObject jsonObject = new JSONObject(moreStr);
            bean.setAct(jsonObject.getString("act"));
            bean.setMk1(jsonObject.getString("mk1"));
            bean.setMk2(jsonObject.getString("mk2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent;
        try {
            // An empty act becomes -1 and falls to the default. For example, act 5 with mk1 12
            // opens PublishActivity with pid 12; 1 opens MessageDetailActivity, 20 opens
            // LoginActivity, and 4 or anything else gives an empty intent.
            int act = !TextUtils.isEmpty(bean.getAct())?Integer.valueOf(bean.getAct()):-1;
            switch (act) {
                case 1:
                    intent = new Intent(this, MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("informationid", Integer.valueOf(bean.getMk1()));
                    intent.putExtras(bundle);
                    break;
                case 4:
                    intent = new Intent();
                    break;
                case 5:
                    intent = new Intent(this, PublishActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("pid", Integer.valueOf(bean.getMk1()));
                    intent.putExtras(bundle1);
                    break;
                case 20:
                    intent = new Intent(this, LoginActivity.class);
                    break;
                default:
                    intent = new Intent();
                    break;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric act or mk1 ends here with an empty intent.
            intent = new Intent();
        }
        // NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // replaced by those of the newest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setDefaults(notification.defaults)
                .setContentTitle(TextUtils.isEmpty(bean.getMtitle()) ? "MyWifi" : bean.getMtitle())
                .setContentText(bean.getMtext())
                .setContentIntent(pendingIntent);// 设置信息等
        // build() returns a new Notification, so the auto-cancel and show-lights flags set above
        // are saved and ORed back onto it.
        int flags = notification.flags;
        notification = builder.build();
        notification.flags |= flags;
        notificationManager.notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Gives scheduleReconnect a baseline even if no connect has succeeded yet.
        lastConnectTime = System.currentTimeMillis();
        // Create the MQTT client, then get the connectivity manager and notification manager
        try {
            // If this fails, mqttClient stays null and connect tries again.
            mqttClient = com.a.a.k.a(brokerUrl, mqttSocketFactory);
        } catch (com.a.a.n e) {
            Logger.debug("beyond Creating service mqtt==null");
            e.printStackTrace();
        }
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Receives connectivity changes and the login_success broadcast; shutdown unregisters it.
        connectReceiver = new ConnectChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.fenvemex.szmetro.login_success");
        registerReceiver(connectReceiver, filter);
    }
}
