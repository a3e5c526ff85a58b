/*
 * Coordinates a VAST ad session. start stores the context, request and listeners, calls
 * AdTracker.initMmaSdk and launches AdInfoLoadThread, which fetches the list, runs parseAdInfo on
 * each entry and queues downloads that call checkAdReady. startCountdown resets the per-ad and
 * total times and launches an AdCountdownThread; that thread works on the shared volatile fields,
 * sends tracking through dispatchVastTracking and advances through nextAvailableAd and
 * findPlayableAd. setPaused and awaitCondition pause that thread using adLock and its Condition.
 * stop cancels both threads, waking a paused countdown first.
 */
package com.jalvatia.v4.adplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;

import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.androidphone.layout.MonitorUrlThread;
import com.jalvatia.v4.exception.SdkTimeoutException;
import com.jalvatia.v4.adrequest.AdRequest2;
import com.jalvatia.v4.vast.AdCreative;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.model.AdLinkInfo;
import com.jalvatia.v4.model.AdMediaFile;
import com.jalvatia.v4.model.AdResponseType;
import com.jalvatia.v4.model.AdSequenceItem;
import com.jalvatia.v4.ad.AdSourceType;
import com.jalvatia.v4.model.AdTrackingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * VAST广告播放管理类.
 */
public class AdManager {

    /** 广告请求. */
    AdRequest2 adRequest;

    /** 广告播放监听器. */
    AdPlaybackListener listener;

    /** 广告进度回调. */
    AdProgressListener callback;

    /** 是否暂停播放. */
    volatile boolean paused = false;

    /** 广告列表, 包含所有广告信息. */
    volatile ArrayList<AdInfo> adList;

    /** 当前广告. */
    volatile AdInfo currentAd;

    /**
     * Created by start; stop cancels it and drops the reference.
     */
    private AdInfoLoadThread loadThread;

    /**
     * At most one countdown thread is kept. startCountdown cancels any previous one before
     * creating the next, and stop cancels and clears it.
     */
    private AdCountdownThread countdownThread;

    /** The index of the current ad in the ad list. */
    private int adIndex = 0;

    /** 当前广告剩余播放时间. */
    volatile int currentAdLeftTime;

    /** 当前广告总播放时间. */
    volatile int adTotalTime;

    /** 待播广告列表剩余总播放时间. */
    volatile int remainingTime;

    /**
     * Running sum built by calculateRemainingTime. resetTotalTime zeroes it first so that repeated
     * calls do not add up.
     */
    private volatile int showTimeSum;

    /**
     * True while the ad being played is the backup reached through getNextAd rather than the list
     * entry at adIndex. findPlayableAd and advanceBackup set it, and startCountdown passes it to
     * calculateRemainingTime.
     */
    private volatile boolean backupPlaying = false;

    /**
     * Each startCountdown replaces this with a new Condition on adLock. It stays null until the
     * first countdown, which is why setPaused checks it before signalling.
     */
    private Condition condition;

    /**
     * Set by start and used by the fetcher, for material downloads and for tracking requests.
     */
    Context context;

    /**
     * Guards the pause Condition; waiting and signalling both happen while this lock is held.
     */
    public Lock adLock = new ReentrantLock();

    /**
     * Private, so instances come only from create.
     */
    private AdManager() {
    }

    public static AdManager create() {
        return new AdManager();
    }

    /**
     * 检查素材是否下载.
     *
     * @param isBackup the is backup
     * @param ad the ad
     * @param listener the listener
     * @param callback the callback
     */
    final void checkAdReady(int index, boolean isBackup, AdInfo ad, AdPlaybackListener listener, AdProgressListener callback) {
        // Runs on pool threads, once for each list entry and once for its backup, so several calls
        // can run at the same time. The result is left in ad.downloaded and reported once through
        // onMaterialLoaded or onMaterialLoadFailed. The exception is a missing media file, which
        // reports failure at once and leaves downloaded untouched.
        try {
            AdMediaFile mediaFile = ad.mediaFile;
            if (mediaFile == null) {
                if (listener != null) {
                    listener.onMaterialLoadFailed(index, isBackup, ad);
                }
                return;
            }

            // sourceType and mediaFile come from parseAdInfo, so this must run after parsing. Any
            // type other than image or video counts as not downloaded.
            if (ad.sourceType == AdSourceType.IMAGE) {
                // A cached image skips both the download and the begin/end callbacks.
                if (AdImageCache.checkLocalAd(mediaFile.url)) {
                    ad.downloaded = true;
                } else {
                    try {
                        if (callback != null) {
                            callback.onMaterialBegin();
                        }
                        // A null bitmap and a thrown exception both leave the ad marked not
                        // downloaded. When the call throws, onMaterialEnd is not reached.
                        Bitmap bitmap = AdImageCache.downloadAdMaterial(context, mediaFile.getUrl());
                        if (callback != null) {
                            callback.onMaterialEnd();
                        }

                        if (bitmap != null) {
                            ad.downloaded = true;
                        } else {
                            ad.downloaded = false;
                        }
                    } catch (SdkTimeoutException e) {
                        ad.downloaded = false;
                    } catch (Exception e) {
                        ad.downloaded = false;
                    }
                }
            } else if (ad.sourceType == AdSourceType.VIDEO) {
                try {
                    // Videos are fetched as files, and the boolean from downloadAdFile becomes the
                    // downloaded flag directly.
                    if (!AdImageCache.checkLocalAd(mediaFile.getUrl())) {
                        if (callback != null) {
                            callback.onMaterialBegin();
                        }

                        boolean fileSuccess = AdImageCache.downloadAdFile(mediaFile.getUrl());
                        ad.downloaded = fileSuccess;

                        if (callback != null) {
                            callback.onMaterialEnd();
                        }

                    } else {
                        ad.downloaded = true;
                    }
                } catch (SdkTimeoutException e) {
                    ad.downloaded = false;
                }
            } else {
                ad.downloaded = false;
            }
        } catch (Exception e) {
            // Any other failure is logged and treated as not downloaded, so the listener still
            // hears a failure below.
            AppLog.error(e.toString());
            ad.downloaded = false;
        }

        if (listener != null) {
            if (ad.downloaded) {
                listener.onMaterialLoaded(index, isBackup, ad);
            } else {
                listener.onMaterialLoadFailed(index, isBackup, ad);
            }
        }

    }

    /**
     * 解析广告信息, VAST协议中一条广告包含多个InLine, 选通第一条
     */
    void parseAdInfo(AdInfo ad) {
        // Copies the playable data out of the VAST structure into the flat fields of ad. Monitor,
        // tracking, view and click URLs are appended to lists, and the creative supplies the link,
        // media file and duration. Only the first sequence item, the first media file, the first
        // link and the first ad of the first pod are used. A missing sequence or creative returns
        // early, leaving mediaFile, duration, sourceType and the backup unset.
        try {
            AdMediaFile mediaFile = null;
            AdInfo backupAd = null;
            AdCreative creative = null;
            int duration = 0;
            // An inline response carries its own media file and duration.
            if (ad.getResponseType() == AdResponseType.INLINE && ad.getInline() != null) {
                if (ad.getInline().getMonitorUrls() != null && !ad.getInline().getMonitorUrls().isEmpty()) {
                    ad.monitorUrls.addAll(ad.getInline().getMonitorUrls());
                }

                List<AdSequenceItem> sequenceList = ad.getInline().getSequence();
                if (sequenceList == null || sequenceList.isEmpty()) {
                    return;
                }
                creative = sequenceList.get(0).getCreative();
                if (creative == null) {
                    return;
                }

                // An inline creative without media files stops here, before any tracking, view or
                // click URLs are copied.
                if (creative.getMediaFiles() == null || creative.getMediaFiles().isEmpty()) {
                    return;
                }
                mediaFile = creative.getMediaFiles().get(0);

                if (creative.getDurationText() != null) {
                    // The duration text becomes whole seconds. When it is absent the duration
                    // stays 0, so the ad adds nothing in calculateRemainingTime, and a countdown
                    // started for it skips its tick loop.
                    duration = DateUtils2.parseDurationSeconds(creative.getDurationText());
                }
                ad.trackingEvents.addAll(creative.getTrackingEvents());

                ad.viewUrls.addAll(creative.getViewUrls());
                ad.clickUrls.addAll(creative.getClickUrls());
                if (creative.getLinks() != null && !creative.getLinks().isEmpty()) {
                    AdLinkInfo linkInfo = creative.getLinks().get(0);
                    ad.linkUrl = linkInfo.getUrl();
                    ad.linkText = linkInfo.getText();
                    ad.linkDesc = linkInfo.getDesc();
                }

                // The first ad of the first pod becomes the backup, which is parsed recursively at
                // the end.
                if (ad.getInline().getPods() != null && !ad.getInline().getPods().isEmpty()) {
                    List<AdInfo> backupAdList = ad.getInline().getPods().get(0).getAds();
                    if (backupAdList != null && !backupAdList.isEmpty()) {
                        backupAd = backupAdList.get(0);
                    }
                }
            } else if (ad.getResponseType() == AdResponseType.WRAPPER && ad.getWrapper() != null) {
                // A wrapper creative contributes only tracking, view, click and link data. The
                // media file and duration come from the inline response of getBackupAd; without
                // one, mediaFile stays null and sourceType is not set.
                if (ad.getWrapper().getMonitorUrls() != null && !ad.getWrapper().getMonitorUrls().isEmpty()) {
                    ad.monitorUrls.addAll(ad.getWrapper().getMonitorUrls());
                }

                List<AdSequenceItem> sequenceList = ad.getWrapper().getSequence();
                if (sequenceList == null || sequenceList.isEmpty()) {
                    return;
                }
                creative = sequenceList.get(0).getCreative();
                if (creative == null) {
                    return;
                }

                ad.trackingEvents.addAll(creative.getTrackingEvents());

                ad.viewUrls.addAll(creative.getViewUrls());
                ad.clickUrls.addAll(creative.getClickUrls());
                // Unlike the inline branch, linkDesc is not copied here.
                if (creative.getLinks() != null && !creative.getLinks().isEmpty()) {
                    AdLinkInfo linkInfo = creative.getLinks().get(0);
                    ad.linkUrl = linkInfo.getUrl();
                    ad.linkText = linkInfo.getText();
                }

                // URLs from this nested inline response are appended to the same lists as the
                // wrapper's own, so both sets fire for this ad.
                AdInfo adInfo = ad.getBackupAd();
                if (adInfo != null && adInfo.getInline() != null) {

                    if (adInfo.getInline().getMonitorUrls() != null && !adInfo.getInline().getMonitorUrls().isEmpty()) {
                        ad.monitorUrls.addAll(adInfo.getInline().getMonitorUrls());
                    }

                    List<AdSequenceItem> adSequenceList = adInfo.getInline().getSequence();
                    if (adSequenceList != null && !adSequenceList.isEmpty()) {
                        AdCreative adCreative = adSequenceList.get(0).getCreative();
                        if (adCreative != null) {
                            if (adCreative.getMediaFiles() != null && !adCreative.getMediaFiles().isEmpty()) {
                                mediaFile = adCreative.getMediaFiles().get(0);
                            }

                            if (adCreative.getDurationText() != null) {
                                duration = DateUtils2.parseDurationSeconds(adCreative.getDurationText());
                            }
                            ad.trackingEvents.addAll(adCreative.getTrackingEvents());

                            ad.viewUrls.addAll(adCreative.getViewUrls());
                            ad.clickUrls.addAll(adCreative.getClickUrls());
                        }
                    }
                }

                // The pod backup is found the same way as for inline responses.
                if (ad.getWrapper().getPods() != null && !ad.getWrapper().getPods().isEmpty()) {
                    List<AdInfo> backupAdList = ad.getWrapper().getPods().get(0).getAds();
                    if (backupAdList != null && !backupAdList.isEmpty()) {
                        backupAd = backupAdList.get(0);
                    }
                }
            }

            // The type is chosen from the URL. An image URL is checked first; otherwise a URL with
            // an ad file extension is a video. Anything else, including an invalid or null URL, is
            // UNKNOWN, which checkAdReady reports as not downloaded.
            if (mediaFile != null) {
                ad.mediaFile = mediaFile;
                ad.duration = duration;
                if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl())) {
                    if (AdImageCache.isImageUrl(mediaFile.getUrl())) {
                        ad.sourceType = AdSourceType.IMAGE;
                    } else if (mediaFile != null && mediaFile.getUrl() != null
                            && URLUtil.isValidUrl(mediaFile.getUrl()) && AdImageCache.hasAdExtension(mediaFile.getUrl())) {
                        ad.sourceType = AdSourceType.VIDEO;
                    } else {
                        ad.sourceType = AdSourceType.UNKNOWN;
                    }
                } else {
                    ad.sourceType = AdSourceType.UNKNOWN;
                }
            }

            // The backup is parsed with the same rules, including its own pod backup, before being
            // attached.
            if (backupAd != null) {
                parseAdInfo(backupAd);
                ad.setBackupAd(backupAd);
            }
        } catch (Exception e) {
            // Errors are only logged, and the ad keeps whatever was copied before the failure.
            AppLog.error(e.toString());
        }
    }

    /**
     * Wakes every thread blocked in awaitCondition, and each one rechecks paused afterwards. The
     * lock is taken because signalAll requires it.
     */
    private void notifyWaiters() {
        try {
            adLock.lock();
            condition.signalAll();
        } catch (Exception e) {
        } finally {
            adLock.unlock();
        }

    }

    /**
     * Blocks the countdown thread while paused, until notifyWaiters signals. Interruption is
     * swallowed, and the method returns as if signalled.
     */
    final void awaitCondition() {
        AppLog.error("---ad in lock");
        try {
            adLock.lock();
            AppLog.info("zhangsan condition await ");
            // The loop rechecks paused after every wake-up, so a wake-up while still paused blocks
            // again. setPaused(false) and stop therefore clear the flag before signalling.
            while (paused) {
                condition.await();
            }
        } catch (Exception e) {
        } finally {
            adLock.unlock();
        }
        AppLog.error("---ad in unlock");
    }

    /**
     * Seeds both countdown fields from the current ad's duration. With no current ad, the previous
     * values are kept.
     */
    private void updateCurrentAdTime() {
        if (currentAd == null) {
            AppLog.info("zhangsan currentAdInfo is null");
        } else {
            adTotalTime = currentAd.duration;
            currentAdLeftTime = currentAd.duration;
            AppLog.info("zhangsan currentAdLeftTime:" + currentAdLeftTime);
        }
    }

    /**
     * Used for an empty list and for fetch exceptions, reporting both onAdReady and onPlayEnd.
     */
    final void notifyLoadFailed() {
        if (listener != null) {
            listener.onAdReady();
        }

        if (callback != null) {
            callback.onPlayEnd();
        }
    }

    /**
     * Sums the durations of image and video ads from currentIndex to the end of the list into
     * remainingTime; unknown types add nothing. When backupPlaying is set, the backup from
     * getNextAd is counted at currentIndex instead of the entry. Example: durations 15 (video), 10
     * (unknown) and 5 (image) summed from index 0 give 20.
     */
    public void calculateRemainingTime(int currentIndex, boolean backupPlaying) {
        resetTotalTime();
        for (int i = currentIndex; i < adList.size(); i++) {
            AdInfo ad = null;
            if (i == currentIndex) {
                if (backupPlaying) {
                    ad = adList.get(i).getNextAd();
                } else {
                    ad = adList.get(i);
                }
            } else {
                ad = adList.get(i);
            }
            if (ad.sourceType == AdSourceType.VIDEO
                    || ad.sourceType == AdSourceType.IMAGE) {
                showTimeSum += ad.duration;
            }
        }
        remainingTime = showTimeSum;
    }

    /**
     * 发送Ad VAST dac日志.
     *
     * @param context
     *            the context
     * @param adTotalShowTime
     *            the ad total show time
     * @param adCurrentShowedTime
     *            the ad current showed time
     * @param adInfo
     *            the ad info
     */
    public void dispatchVastTracking(Context context, int adTotalShowTime,
            int adCurrentShowedTime, AdInfo adInfo) {
        AppLog.info("zhangsan sendVastAdDac " + "adTotalShowTime :"
                + adTotalShowTime + " " + "adCurrentShowedTime"
                + adCurrentShowedTime);

        if (adInfo == null) {
            return;
        }

        final List<AdTrackingEvent> trackingEvents = adInfo.trackingEvents;
        final List<String> urls = adInfo.monitorUrls;
        // Without tracking events nothing is sent, not even the monitor URLs.
        if (trackingEvents == null || trackingEvents.isEmpty()) {
            return;
        }
        // At most one event is sent per call: the first progress check that returns true picks the
        // event name. Only the start event also sends the ad's monitor URLs. Whether an event
        // repeats on later ticks is decided by adInfo.progress.
        if (adInfo.progress.trackStart(adTotalShowTime, adCurrentShowedTime)) {
            // view
            sendTrackingUrls(context, trackingEvents,
                    "start", adInfo.linkUrl);
            // monitor
            sendUrls(context, urls, adInfo.linkUrl);
        } else if (adInfo.progress.trackFirstQuartile(adTotalShowTime,
                adCurrentShowedTime)) {
            sendTrackingUrls(context, trackingEvents,
                    "firstQuartile", adInfo.linkUrl);
        } else if (adInfo.progress.trackMidpoint(adTotalShowTime, adCurrentShowedTime)) {
            sendTrackingUrls(context, trackingEvents,
                    "midpoint", adInfo.linkUrl);
        } else if (adInfo.progress.trackThirdQuartile(adTotalShowTime,
                adCurrentShowedTime)) {
            sendTrackingUrls(context, trackingEvents,
                    "thirdQuartile", adInfo.linkUrl);
        } else if (adInfo.progress.trackComplete(adTotalShowTime,
                adCurrentShowedTime)) {
            sendTrackingUrls(context, trackingEvents,
                    "complete", adInfo.linkUrl);
        }
    }

    /**
     * 开始加载广告信息.
     */
    public void start(Context context, AdRequest2 request,
            AdPlaybackListener listener, AdProgressListener callback) {
        // A failure here is only logged, so no listener hears about it.
        try {
            this.context = context;
            this.adRequest = request;
            this.listener = listener;
            this.callback = callback;

            // 初始化mma
            AdTracker.initMmaSdk(context);

            // 启动线程
            loadThread = new AdInfoLoadThread(this);
            // The load thread does the network work, so this call returns at once.
            loadThread.start();
        } catch (Exception e) {
            AppLog.error("zhangsan " + e.toString());
        }
    }

    /**
     * 发送广告检测数据.
     *
     * @param urls
     *            the urls
     */
    public void sendUrls(Context context, List<String> urls, String linkUrl) {
        // Each URL is sent through MonitorUrlThread together with the ad's link URL.
        if (urls == null || urls.isEmpty()) {
            return;
        }

        for (String url : urls) {
            MonitorUrlThread.sendMonitorUrls(context, url, linkUrl, false);
        }
    }

    /**
     * 发送广告VAST套间检测数据.
     */
    public void sendTrackingUrls(Context context,
            List<AdTrackingEvent> trackingEvents, String eventType,
            String linkUrl) {
        // Every event whose name matches eventType is sent, so repeated entries for one event all
        // fire. Null URLs are skipped.
        for (int i = 0; i < trackingEvents.size(); i++) {
            AdTrackingEvent event = trackingEvents.get(i);
            if (event.getEvent().equals(eventType)) {
                String url = event.getUrl();
                if (url != null) {
                    MonitorUrlThread.sendMonitorUrls(context, url, linkUrl,
                            false);
                }
            }
        }
    }

    /**
     * 启动广告倒计时.
     *
     * @param currentAd
     *            the current ad
     * @param listener
     *            the listener
     */
    public void startCountdown(AdInfo currentAd, AdPlaybackListener listener) {
        // The countdown works from the manager's own currentAd, adIndex and backupPlaying. The
        // per-ad times and the total are both refreshed before the thread starts.
        updateCurrentAdTime();
        calculateRemainingTime(adIndex, backupPlaying);
        // Only one countdown may tick the shared counters, so the old thread is flagged cancelled
        // and stops at its next loop check.
        if (countdownThread != null) {
            countdownThread.cancel();
            countdownThread = null;
        }
        // A fresh Condition is created before the thread starts, so awaitCondition on the new
        // thread never sees null.
        condition = adLock.newCondition();
        countdownThread = new AdCountdownThread(this);
        countdownThread.start();
    }

    /**
     * 设置是否恢复播放和暂停.
     *
     * @param paused
     *            the new paused
     */
    public void setPaused(boolean paused) {
        // The flag is written first so that a woken awaitCondition loop sees it cleared. Pausing
        // needs no signal, because the countdown thread checks the flag after each sleep.
        try {
            this.paused = paused;
            if (condition != null) {
                if (!this.paused) {
                    notifyWaiters();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches to the current ad's backup and returns it when it has a media file and is either
     * downloaded or a video. backupPlaying becomes true on every call, and currentAd changes
     * whenever a backup exists, even when null is returned.
     */
    public AdInfo advanceBackup() {
        backupPlaying = true;
        if ((currentAd != null) && (currentAd.getNextAd() != null)) {
            currentAd = currentAd.getNextAd();
            if (currentAd.mediaFile != null
                    && (currentAd.downloaded || currentAd.sourceType == AdSourceType.VIDEO)) {
                return currentAd;
            }
        }
        return null;
    }

    /**
     * 获取下一可播放广告.
     *
     * @return the ad info
     */
    public AdInfo nextAvailableAd() {
        // The index moves first, so each call looks at the entry after the last one played. Past
        // the end, or with no list, it returns null.
        adIndex++;
        if ((this.adList != null) && (adIndex < this.adList.size())) {
            this.currentAd = this.adList.get(adIndex);
            AppLog.debug("zhangsan " + adIndex + currentAd.getId()
                    + "isFileDownloadSuccess:" + currentAd.downloaded);
            return findPlayableAd();
        } else {
            return null;
        }
    }

    /**
     * 查找可播放广告.
     */
    public AdInfo findPlayableAd() {
        // Expects adList and currentAd to be set, as nextAvailableAd ensures. It walks forward
        // until something playable turns up: a downloaded ad, or any video even if not downloaded.
        // For an entry that is not playable its backup is tried; if that fails too, the next list
        // entry is taken, and null means the list ran out. Example: an undownloaded image whose
        // backup is a downloaded image returns the backup with backupPlaying true; with no backup,
        // it moves to the next entry.
        backupPlaying = false;
        while (!currentAd.downloaded && adIndex < adList.size()) {
            if (currentAd.sourceType == AdSourceType.VIDEO) {
                return currentAd;
            }

            // 查找备用片子
            if (currentAd.getNextAd() != null) {
                // Only this one backup is checked; its own backup is not followed.
                currentAd = currentAd.getNextAd();
                if (!currentAd.downloaded) {
                    if (currentAd.sourceType == AdSourceType.VIDEO) {
                        backupPlaying = true;
                        return currentAd;
                    } else {
                        adIndex++;
                        if (adIndex < adList.size()) {
                            backupPlaying = false;
                            currentAd = this.adList.get(adIndex);
                        } else {
                            return null;
                        }
                    }
                } else {
                    backupPlaying = true;
                    return currentAd;
                }

            } else {
                adIndex++;
                if (adIndex < adList.size()) {
                    backupPlaying = false;
                    currentAd = this.adList.get(adIndex);
                } else {
                    return null;
                }
            }
        }
        AppLog.info("zhangsan condition playindex:" + adIndex
                + " isCurrentBackUpad:" + backupPlaying);
        return currentAd;
    }

    public void resetTotalTime() {
        showTimeSum = 0;
    }

    /**
     * 停止线程.
     */
    public void stop() {
        // A paused countdown is blocked in awaitCondition, so it is unpaused and woken before
        // being cancelled; otherwise it would stay blocked.
        if (countdownThread != null) {
            if (paused) {
                paused = false;
                notifyWaiters();
            }

            countdownThread.cancel();
            countdownThread = null;
        }

        // The load thread only checks its flag after the fetch returns. A fetch in progress still
        // completes and stores the list, but parsing, listener calls and downloads are skipped.
        if (loadThread != null) {
            loadThread.cancel();
            loadThread = null;
        }

    }
}
