/*
 * Static helpers that keep two per-key flags in FlagCache for an upload task: a boolean written
 * with putBoolean, which cancelTask and deleteTask set to true, and an enabled state switched by
 * enable and disable. Every writer here holds the FlagCache class lock, as CancelResetTask does.
 * An empty key makes each method return without effect, and both queries then answer false.
 */
package com.jalvatia.v4.cloudupload;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.FlagCache;

/**
 * Upload task utility.
 */
public final class UploadTasks {

    /**
     * True only when the putBoolean flag holds true; an absent value (null) counts as false.
     */
    public static boolean isStarted(String key) {
        if (StringUtils2.isEmpty(key)) {
            return false;
        }
        Boolean isStart = FlagCache.getBoolean(key);
        return isStart != null && isStart;
    }

    /**
     * 不具备启动任务的条件
     */
    public static boolean isNotStartable(String key) {
        if (StringUtils2.isEmpty(key)) {
            return false;
        }
        Boolean isCancel = FlagCache.getBoolean(key);
        Boolean isStart = FlagCache.isEnabled(key);

        // Either flag blocks a start: right after deleteTask the boolean is true, so this returns
        // true until CancelResetTask clears it five seconds later, although the key is already
        // disabled.
        boolean can = ((isCancel != null && isCancel) || (isStart != null && isStart));
        if (can) {
            DeviceReporter.logDebug("UploadFilesController" + key + "不具备启动任务的条件: "
                    + "isCancel = " + isCancel + ", isStart = " + isStart);
        }
        return can;
    }

    /**
     * 取消标志设为false，并启动任务
     */
    public static void resetTask(String key) {
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        synchronized (FlagCache.class) {
            FlagCache.putBoolean(key, false);
            FlagCache.enable(key);
        }
    }

    /**
     * 将取消标志设为false
     */
    public static void clearCancel(String key) {
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        synchronized (FlagCache.class) {
            FlagCache.putBoolean(key, false);
        }
    }

    /**
     * Only disables the key; a cancel flag set earlier keeps its value.
     */
    public static void cancelRunning(String key) {
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        synchronized (FlagCache.class) {
            FlagCache.disable(key);
        }
    }

    /**
     * both stop and cancle upload task.
     */
    public static void cancelTask(String key) {
        // Unlike deleteTask, nothing later resets the boolean, so the key stays not startable
        // until resetTask or clearCancel runs.
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        synchronized (FlagCache.class) {
            DeviceReporter.logDebug("UploadFilesController" + key + "cancel Task");
            FlagCache.putBoolean(key, true);// cancel
            // task
            FlagCache.disable(key);// stop
            // task
            DeviceReporter.logDebug("UploadFilesController" + key + "isStart = "
                    + FlagCache.isEnabled(key));
        }
    }

    public static void deleteTask(String key) {
        if (StringUtils2.isEmpty(key)) {
            return;
        }

        synchronized (FlagCache.class) {
            DeviceReporter.logDebug("UploadFilesController" + key + "delete Task");
            FlagCache.putBoolean(key, true);// cancel
            // task
            FlagCache.disable(key);// stop
            // task
            DeviceReporter.logDebug("UploadFilesController" + key + "isStart = "
                    + FlagCache.isEnabled(key));
        }

        // Submitted after the lock is released; CancelResetTask then clears only the boolean, so
        // the key stays disabled.
        BackgroundExecutor.submit(new CancelResetTask(key));
    }

}
