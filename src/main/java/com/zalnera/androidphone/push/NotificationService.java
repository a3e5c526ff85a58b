/*
 * Polls a push feed on an alarm and turns new messages into notification dialogs. A START intent
 * runs initialize, which loads preferences and the device id and registers a connectivity
 * receiver; that receiver then starts device registration and the repeating alarm. Each alarm
 * redelivers GET_MESSAGE to this service, and pullMessages stamps the poll time and starts a
 * connection thread. handleMessage filters messages by expiry and by ids already in the store
 * before launching the activity. The stamped poll time feeds back into scheduleAlarm to place the
 * next alarm.
 */
package com.zalnera.androidphone.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.jalvatia.v4.db.PushMessageStore;
import com.jalvatia.v4.db.UuidStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

    public static final String START_ACTION = "start";
    public static final String GET_MESSGE_ACTION = "GET_MESSAGE";
    public final static int NEW_MESSAGE_NOTIFICATION = 3001;

    /**
     * Set only by initialize. startRegisterThread reads it, so initialize has to have run first.
     */
    SharedPreferences prefs = null;
    private String clientId;
    private BroadcastReceiver networkReceiver = null;
    /**
     * Created once by scheduleAlarm; its presence also marks the service as already initialized.
     */
    private PendingIntent alarmIntent = null;
    private Thread registerThread = null;
    private Thread connectionThread = null;

    private void initialize() {

        // Once an alarm exists, repeated START intents do nothing.
        if (alarmIntent != null) {
            return;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clientId = UuidStore.getInstance(this).getDeviceUuid();

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
        }
    }

    /**
     * checkTime enables the indate expiry check, and logRecord saves the message to the store
     * before display. isMessageHandled looks ids up in that same store.
     */
    final void handleMessage(PushMessage message, boolean checkTime, boolean logRecord) {
        if (!TextUtils.isEmpty(message.payload)) {
            if (!checkTime || !isExpired(message.payload)) {
                if (!isMessageHandled(message.messageId)) {
                    if (logRecord)
                        PushMessageStore.getInstance(NotificationService.this).save(
                                message.messageId,
                                message.payload);
                    startNotificationActivity(message.messageId, message.payload);
                }
            } else
                AppLog.error("message is expired!");
        }
    }

    /**
     * NEW_TASK is required because a service has no task of its own to start an activity in.
     */
    private void startNotificationActivity(String messageId, String message) {
        Intent msgintent = new Intent(this, NotificationActivity.class);
        msgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        msgintent.putExtra("item_id", messageId);
        msgintent.putExtra("msg", message);
        startActivity(msgintent);
    }

    /**
     * Treats a message as live only when news.indate parses as "yyyy-MM-dd HH:mm:ss" in the
     * device's default time zone and is not before now. An empty payload, a missing field or a bad
     * date all count as expired.
     */
    private static boolean isExpired(String msg) {
        boolean result = true;
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject msgData = new JSONObject(msg);
                JSONObject newsData = msgData.getJSONObject("news");
                String endTime = newsData.getString("indate");

                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date dateEnd = sdf.parse(endTime);

                Date now = new Date();

                if (dateEnd.getTime() >= now.getTime())
                    result = false;

            }
        } catch (Exception e) {
            AppLog.error("e.toString:" + e.toString());
        }
        return result;
    }

    /**
     * Makes at most three GET attempts. A null body or an exception triggers a 3 s sleep,
     * including after the final failure, so the caller can block for roughly 9 s plus request
     * time. Returns null when every attempt fails.
     */
    private static String requestWithRetry(String url, String params) {
        int retryTimes = 3;
        String result = null;
        while (retryTimes-- > 0) {
            boolean needRetry = false;
            try {
                result = HttpUtils.get(url, params).getBody();
                needRetry = (result == null);
            } catch (Exception e) {
                needRetry = true;
            }
            if (needRetry) {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                }
                continue;
            } else
                break;
        }
        return result;
    }

    final void cancelAlarm() {
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * An empty id counts as handled, so messages without ids are never shown.
     */
    private boolean isMessageHandled(String messageId) {
        return TextUtils.isEmpty(messageId) || PushMessageStore.getInstance(this).contains(messageId);
    }

    /**
     * The first alarm waits out the rest of the interval since the last poll, but at least one
     * minute. After that it repeats at about the interval, since the repeat is inexact.
     */
    final void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (alarmIntent == null) {
            Intent alarm = new Intent(this, NotificationService.class);
            alarm.setAction(GET_MESSGE_ACTION);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same request, so
            // only this instance fires.
            alarmIntent = PendingIntent.getService(this, 0, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        if (alarmIntent != null) {
            int min = 1000 * 60;// 1s * 60 = 1min
            long backgroundTime = DownloadConfig.getPushTime(this);
            int repeating = DownloadConfig.getInstance(this).getMaxDownloadCount() * min;
            // Example with a 30 min interval: a last poll 10 min ago gives 20 min, 40 min ago
            // gives 1 min, and 29.5 min ago gives 0.5 min, which is raised to 1 min below.
            long nextTime = (System.currentTimeMillis() - backgroundTime > repeating ? min : repeating - (System.currentTimeMillis() - backgroundTime));
            nextTime = (nextTime >= min ? nextTime : min);
            nextTime += System.currentTimeMillis();
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, nextTime, repeating, alarmIntent);
        }
    }

    /**
     * Registers the device id with the push server and reports success only when the response
     * contains a zero code element. A null passport is appended as the literal text "null".
     */
    final boolean registerDevice() {
        // The auth value is eight characters, positions 3 to 10, of md5Half of the device id.
        String sign = Md5Utils.md5Half(clientId).substring(3, 11);
        StringBuilder params = new StringBuilder();
        params.append("dt=" + clientId);
        params.append("&auth=" + sign);
        params.append("&platform=" + 2);
        String passport = com.jalvatia.v4.login2.UserPrefs.getUsername(this);
        params.append("&passport=" + encodeParam(passport));
        params.append("&ip=" + NetworkUtil.getLocalIp());

        String result = requestWithRetry("http://push.pptv.com/register", params.toString());
		if (result != null && result.contains("<code>0</code>")) {
            return true;
        } else
            return false;
    }

    private static String encodeParam(String value) {
        if (value == null)
            return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Starts registration only while the is_registered preference is false and no earlier register
     * thread is still alive. As a daemon thread it does not keep the process alive.
     */
    final void startRegisterThread() {
        if (!prefs.getBoolean("is_registered", false) && (registerThread == null || !registerThread.isAlive())) {
            registerThread = new RegisterThread(this);
            registerThread.setName("Register Thread");
            registerThread.setDaemon(true);
            registerThread.start();
        }
    }

    protected final void pullMessages(Intent intent) {
        if (!NetworkUtil.isNetworkAvailable(this))
            AppLog.info("网络断开");
        else if (connectionThread == null || !connectionThread.isAlive()) {
            // The stamp is taken before the thread starts, so a poll still in progress already
            // counts for the next scheduleAlarm.
            DownloadConfig.savePushTime(this, System.currentTimeMillis());
            connectionThread = new ConnectionThread(this);
            connectionThread.setName("Connection Thread");
            connectionThread.setDaemon(true);
            connectionThread.start();
        }
    }

    /**
     * Fetches the feed, a JSON array of "id:payload" strings, and splits each at its first colon.
     * Entries with no colon, or a leading colon, are dropped.
     */
    public ArrayList<PushMessage> getMessages(int type) {
        AppLog.info("开始拉消息");
        ArrayList<PushMessage> result = new ArrayList<PushMessage>();
        String resultJson = requestWithRetry("http://aphone.push.pptv.com/aphonefeed?type=1", "");
        try {
            if (!TextUtils.isEmpty(resultJson)) {
                JSONArray msgArray = new JSONArray(resultJson);
                if (msgArray.length() > 0) {
                    // Walks the array backwards, so ["a:x","b:y"] yields b then a.
                    for (int index = msgArray.length() - 1; index >= 0; index--) {
                        String onePush = msgArray.getString(index);
                        int posSplit = onePush.indexOf(":");
                        if (posSplit > 0) {
                            PushMessage newMsg = new PushMessage();

                            newMsg.messageId = onePush.substring(0, posSplit);
                            newMsg.payload = onePush.substring(posSplit + 1);
                            result.add(newMsg);
                        }
                    }

                    if (type == 1 && result.size() > 0) {
                    }
                }
            }
        } catch (Exception e) {
        }
        // After a parse failure the list holds whatever entries were read before it; a failed
        // request yields an empty list.
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.error("#################");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.error("#################");
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        cancelAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered on a sticky restart, is ignored, and so are unknown actions.
        if (intent != null) {
            String action = intent.getAction();
            if (START_ACTION.equals(action))
                initialize();
            else if (GET_MESSGE_ACTION.equals(action)) {
                pullMessages(intent);
            }
        }
        return START_STICKY;
    }
}
