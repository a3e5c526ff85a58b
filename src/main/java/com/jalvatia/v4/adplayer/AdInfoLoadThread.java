/*
 * Fetches the ad list on a background thread and prepares it for playback. It reports request
 * begin and end, stores the fetched list in the manager, parses every entry, makes the first entry
 * current and hands the list to the listener. It then starts material downloads on a thread pool.
 * An empty list or any exception is reported through notifyLoadFailed.
 */
package com.jalvatia.v4.adplayer;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.exception.SdkFormatException;
import com.jalvatia.v4.adrequest.AdFetcher;
import com.jalvatia.v4.model.AdInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动线程加载广告信息
 */
public class AdInfoLoadThread extends Thread {

    final AdManager manager;

    /**
     * Set by AdManager.stop, but read only once, after the fetch returns.
     */
    private volatile boolean cancelled = false;

    public AdInfoLoadThread(AdManager adManager) {
        super();
        this.manager = adManager;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // The position id is used as the request URL.
        String url = manager.adRequest.getPositionId();

        try {
            if (manager.callback != null) {
                manager.callback.onRequestBegin();
            }
            AdFetcher fetcher = AdFetcher.create(manager.context);
            manager.adList = fetcher.requestVastAds(url, manager.adRequest);

            // A cancel during the fetch skips everything after it, including onRequestEnd and any
            // failure report; the fetched list still stays stored in the manager.
            if (cancelled) {
                return;
            }

            if (manager.callback != null) {
                manager.callback.onRequestEnd();
            }

            if (manager.adList == null || manager.adList.isEmpty()) {
                manager.notifyLoadFailed();
                return;
            }

            // Every entry is parsed before any download task starts, because checkAdReady depends
            // on the media file and source type set by parsing.
            for (int i = 0; i < manager.adList.size(); i++) {
                final AdInfo adInfo = manager.adList.get(i);
                if (adInfo != null) {
                    manager.parseAdInfo(adInfo);
                }
            }
            // Playback starts from entry 0, matching the starting value of adIndex.
            manager.currentAd = manager.adList.get(0);

            if (manager.listener != null) {
                manager.listener.onAdInfosLoaded(manager.adList);
            }
            // Each non-null entry gets two tasks, one for its own material and one for its backup,
            // and all of them run concurrently. shutdown lets queued tasks finish without this
            // thread waiting for them.
            ExecutorService exec = Executors.newCachedThreadPool();
            for (int i = 0; i < manager.adList.size(); i++) {
                final AdInfo adInfo = manager.adList.get(i);
                if (adInfo != null) {
                    exec.execute(new AdPrepareTask2(this, adInfo, i));
                    exec.execute(new AdBackupTask(this, adInfo, i));
                }
            }
            exec.shutdown();
        } catch (SdkFormatException e) {
            // Format errors and every other exception end the same way, with a failure report to
            // the listeners.
            AppLog.errorWithThrowable(e.toString(), e);
            AppLog.error("LoadAdInfo:AdInfoTimeoutException");
            manager.notifyLoadFailed();
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            AppLog.error("LoadAdInfo:AdInfoException");
            manager.notifyLoadFailed();
        }
    }

}
