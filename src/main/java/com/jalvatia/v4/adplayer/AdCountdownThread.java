/*
 * Runs one ad's countdown on its own thread, ticking the shared time counters in AdManager once a
 * second. Each tick reports the total remaining time, sends VAST tracking for the current ad,
 * sleeps, waits while paused and then decrements both counters. When the whole sequence reaches
 * zero it reports completion. When only the current ad runs out, it picks and reports the next
 * playable ad and then ends.
 */
package com.jalvatia.v4.adplayer;

import com.zalnera.android.util.AppLog;

/**
 * 广告播放.
 */
public class AdCountdownThread extends Thread {

    /**
     * All counters, flags and ads are read and written through this manager.
     */
    final AdManager manager;

    private boolean running = true;

    /**
     * Set from another thread by cancel. It is checked at each loop test and again before
     * advancing, so a cancelled thread neither moves to the next ad nor calls onPlayEnd.
     */
    private volatile boolean cancelled = false;

    public AdCountdownThread(AdManager adManager) {
        super();
        this.manager = adManager;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            if (manager.callback != null) {
                manager.callback.onPlayBegin();
            }

            // 循环倒计时广告
            while (manager.currentAdLeftTime > 0 && running && !cancelled) {

                try {
                    // 更新每个广告的剩余时间
                    if (manager.listener != null) {
                        // Reports the seconds left across all queued ads, as set by
                        // calculateRemainingTime.
                        manager.listener.onAdIndexSelected(manager.remainingTime);
                    }

                    // 发送VAST协议DAC日志
                    manager.dispatchVastTracking(manager.context, manager.adTotalTime,
                            manager.currentAdLeftTime, manager.currentAd);

                    // Tracking above runs before the sleep and is passed seconds left rather than
                    // elapsed. For example, a 15-second ad is reported with 15, 14 and so on down
                    // to 1, never 0.
                    Thread.sleep(1000);

                    // Pausing is only checked after the sleep, so the current second is always
                    // slept out and then counted after resuming.
                    if (manager.paused) {
                        manager.awaitCondition();
                    }
                    
                    manager.currentAdLeftTime--;
                    manager.remainingTime--;
                    // Reaching zero total time ends the thread here without advancing, but only
                    // when a listener is set. Without one, the loop runs until the current ad's
                    // time is used up.
                    if (manager.remainingTime <= 0 && null != manager.listener) {
                        AppLog.debug("zhangsan sendVastAdDac MSG_AD_SHOWED");
                        manager.listener.onAdCompleted();
                        return;
                    }
                } catch (InterruptedException ex) {
                    // An interrupted sleep lands here before the decrements, so that second is not
                    // counted and the loop repeats.
                    AppLog.errorWithThrowable(ex.toString(), ex);
                }
            }

            // Reached when the current ad's time runs out. The next ad is chosen here, but this
            // thread does not count it down.
            if (!cancelled) {
                AppLog.info("zhangsan VastAdCountDownThread skip:"
                        + cancelled
                        + " currentAdLeftTime" + manager.currentAdLeftTime
                        + " running" + running);
                AppLog.info("zhangsan VastAdCountDownThread call getNextAvailableVastAdInfo");
                manager.currentAd = manager.nextAvailableAd();

                if (manager.currentAd == null) {
                    if (manager.callback != null) {
                        manager.callback.onPlayEnd();
                    }

                    if (null != manager.listener) {
                        manager.listener.onAdCompleted();
                    }
                    return;
                } else {
                    // Only the total is updated here; currentAdLeftTime stays at 0 until
                    // startCountdown calls updateCurrentAdTime and starts a new thread.
                    manager.adTotalTime = manager.currentAd.duration;
                    if (manager.listener != null) {
                        manager.listener.onAdInfoLoaded(manager.currentAd);
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, including one thrown by a listener, is logged and ends the
            // thread.
            AppLog.error(e.toString());
        }
    }
}
