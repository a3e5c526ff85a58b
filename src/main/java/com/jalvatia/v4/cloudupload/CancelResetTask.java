/*
 * Waits five seconds, then sets the FlagCache boolean for taskKey back to false while holding the
 * FlagCache class lock that the UploadTasks writers also take.
 */
package com.jalvatia.v4.cloudupload;

import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.FlagCache;

import java.util.concurrent.TimeUnit;

/**
 * Resets the cancel flag of a task after 5 seconds.
 */
final class CancelResetTask implements Runnable {
    final String taskKey;

    CancelResetTask(String taskKey) {
        this.taskKey = taskKey;
    }

    @Override
    public void run() {
        try {
            // An interrupt during this sleep is swallowed below and skips the reset.
            TimeUnit.SECONDS.sleep(5);
            synchronized (FlagCache.class) {
                DeviceReporter.logDebug("UploadFilesController" + taskKey + "reset cancel to false");
                // 5秒后将取消标志设为false，任务可以重新启动
                FlagCache.putBoolean(taskKey, false);
            }
        } catch (Exception e) {
        }
    }
}
