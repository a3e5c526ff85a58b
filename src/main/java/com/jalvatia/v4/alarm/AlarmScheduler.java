/*
 * Arms and cancels repeating wakeup broadcasts through AlarmManager, keyed by a string tag mapped
 * to a request code. scheduleByTag allocates a tag's code once, then scheduleRepeating arms the
 * alarm. cancelByTag rebuilds a matching PendingIntent from the tag's code and action to cancel
 * it. enabledFlags records the last schedule or cancel made here per tag, which isEnabled reads;
 * it does not reflect the system's own alarm list.
 */
package com.jalvatia.v4.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;

import java.io.Serializable;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AlarmScheduler {

    /**
     * Last state set per tag: true after a schedule, false after a cancel.
     */
    private static Map<String, Boolean> enabledFlags =
            MapUtils.newSynchronizedMap();

    /**
     * Tag to request code, with tagsByCode as the reverse; both are filled only by
     * allocateRequestCode and never emptied, so cancelAll reaches every tag allocated since the
     * class loaded.
     */
    private static Map<String, Integer> requestCodes =
            MapUtils.newSynchronizedMap();

    private static Map<Integer, String> tagsByCode =
            MapUtils.newSynchronizedMap();

    /**
     * Next code to hand out: the first tag gets 0, the second 1.
     */
    public static AtomicInteger nextCode = new AtomicInteger(0);


    public static void scheduleRepeating(Context context,
            long interval, String action,
            Map<String, ? extends Serializable> extras,
            int requestCode) {

        Intent intent = new Intent(action);

        if (extras != null) {
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }


        // Android ignores extras when matching PendingIntents, so the extras-free Intent in
        // cancelByTag, with the same action and code, matches this one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, requestCode, intent, 0);

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The first fire is now, then one every interval milliseconds.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                interval, pendingIntent);

        // Only codes handed out by scheduleByTag have a tag; any other code leaves enabledFlags
        // unchanged.
        String tag = tagsByCode.get(requestCode);

        if (!StringUtils2.isEmpty(tag)) {
            enabledFlags.put(tag, true);
        }
    }

    public static void scheduleByTag(Context context, long interval,
            String action, Map<String, ? extends Serializable> extras, String tag) {

        // The check and the allocation run under one lock, so two callers with the same new tag
        // don't both allocate.
        synchronized (requestCodes) {
            if (requestCodes.get(tag) == null) {
                allocateRequestCode(tag);
            }
        }

        scheduleRepeating(context, interval, action, extras, requestCodes.get(tag));
    }

    public static void cancelAll(Context context, String action) {
        Integer[] codes;
        // Every write to tagsByCode happens while the requestCodes lock is held.
        synchronized (requestCodes) {
            codes = tagsByCode.keySet().toArray(new Integer[0]);
        }
        // Every tag is cancelled with the one given action; an alarm armed with another action
        // doesn't match and stays set, though its flag turns false.
        for (Integer requestCode : codes) {
            if (requestCode != null) {
                String tag = tagsByCode.get(requestCode);
                cancelByTag(context, action, tag);
            }
        }
    }

    public static void cancelByTag(Context context, String action, String tag) {

        if (!StringUtils2.isEmpty(tag)) {

            Integer requestCode = requestCodes.get(tag);

            if (requestCode != null) {
                Intent intent = new Intent(action);

                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context,
                                requestCode, intent, 0);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                        Context.ALARM_SERVICE);

                alarmManager.cancel(pendingIntent);
            }

            // Set false even when the tag never got a code.
            enabledFlags.put(tag, false);
        }
    }

    public static boolean isEnabled(String flagTag) {
        boolean result = false;
        if (!StringUtils2.isEmpty(flagTag)) {
            Boolean tmpResult = enabledFlags.get(flagTag);
            result = tmpResult == null ? false : tmpResult.booleanValue();
        }
        return result;
    }

    private static void allocateRequestCode(String tag) {
        // Both maps get the same current value before the counter advances; the only caller holds
        // the requestCodes lock.
        requestCodes.put(tag, nextCode.get());
        tagsByCode.put(nextCode.get(), tag);

        try {
            // Pauses 0 to 14 ms; an interrupt is only logged and the increment still runs.
            TimeUnit.MILLISECONDS.sleep(new Random().nextInt(15));
        } catch (InterruptedException e) {
            AppLog.debug("interruptException " + e);
        }

        nextCode.addAndGet(1);
    }

}
