/*
 * Schedules and cancels wake-up alarms at a program's start time and turns the resulting broadcast
 * into a dialog. scheduleAlarm and cancelAlarm each build a broadcast PendingIntent with the same
 * action and the caller's requestCode. Android matches PendingIntents by action, data, type,
 * categories, component and request code, not by extras, so the requestCode decides which alarm is
 * replaced or cancelled. When the alarm fires, onReceive forwards the same intent, extras
 * included, to LiveAlarmDialogActivity.
 */
package com.zalnera.androidphone.ui.live;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;

import java.util.Date;

public class LiveAlarmReceiver extends BroadcastReceiver {

    public static void scheduleAlarm(Context context, String vid, String title, String startTime, int viewFrom, int requestCode) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        intent.putExtra("vid", vid);
        intent.putExtra("title", title);
        intent.putExtra("start_time", startTime);
        intent.putExtra("view_from", viewFrom);
        PendingIntent pintent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        // If startTime does not parse as "yyyy-MM-dd HH:mm:ss", no alarm is set.
        Date date = NumberUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            mgr.set(AlarmManager.RTC_WAKEUP, date.getTime(), pintent);
        }
    }

    public static void cancelAlarm(Context context, String vid, String title, String startTime, int viewFrom, int requestCode) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.intent.action.LIVE_ALARM_PPTV");
        intent.putExtra("vid", vid);
        intent.putExtra("titile", title);
        intent.putExtra("start_time", startTime);
        intent.putExtra("view_from", viewFrom);
        PendingIntent pintent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        mgr.cancel(pintent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.intent.action.LIVE_ALARM_PPTV".equals(intent.getAction())) {
            // A receiver has no activity task of its own, so NEW_TASK is needed to start an
            // activity from this context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LiveAlarmDialogActivity.class);
            context.startActivity(intent);
            AppLog.error("broadcast:onReceive");
        }
    }
}
