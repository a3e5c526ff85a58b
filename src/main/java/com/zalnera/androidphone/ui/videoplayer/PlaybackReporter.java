/*
 * Collects statistics for one playback at a time and sends them as an action record when that
 * playback ends. onStatusChanged drives the cycle. The new-start state opens a record, closing any
 * open one first. Prepare-start creates the buffer, stall and prepare timers. Prepare-finish
 * stores the start-up time and creates the view timer. Play-finish or onError ends the playback.
 * endPlayback pauses the timers, fillPlaybackInfo copies them and the video view's state into the
 * record and hands it to the reporting service, and then the counters and timers are reset for the
 * next playback. Seek and buffer callbacks feed the stall figures.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.os.SystemClock;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.player.PlayerBufferingListener;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.db.LocalRecord;
import com.jalvatia.v4.db.LocalRecordStore;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PlayTimer;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.util.ArrayList;

public class PlaybackReporter {

    /**
     * Created once, in the constructor. It forwards buffering percentages into bufferStats while
     * that object exists.
     */
    private PlayerBufferingListener playerListener;
    /**
     * Stop reason used by endPlaybackLast. Every assignment in this class sets it to 1.
     */
    private int errorCode;
    private int seekCount;
    private int stallCount;
    /**
     * Nonzero only while a seek is in progress. onSeekEnd zeroes it.
     */
    private long seekStartTime;
    /**
     * Uptime at which the last seek ended. Buffering that starts within 3000 ms of it counts as
     * seek-related.
     */
    private long seekEndTime;
    /**
     * Uptime at which the current buffering began, or 0 when none is in progress.
     */
    private long stallStartTime;
    public long timeBetweenPlayAndStart;
    /**
     * Start-up time in whole seconds, rounded from the prepare timer.
     */
    private long prepareDuration;
    public PlayTimer prepareTimer;
    public PlayTimer playStartTimer;
    public PlayTimer pendingTimer;
    private PlayTimer seekTimer;
    private PlayTimer viewTimer;
    /**
     * True when the current buffering began during a seek or within 3000 ms after one. Such
     * buffering goes to bufferTimer and is not counted in stallCount.
     */
    private boolean stalled;
    private boolean playSucceeded;
    /**
     * Starts as "0". onError replaces it only when it currently holds "105".
     */
    private String playErrorCode = "0";
    public String playStartCode;
    public String playEndCode;
    public String extraInfo;
    public String sourceTag;
    public String channelName;
    public String albumName;
    public long clientTime;
    public String customTitle;
    public String pageUrl;
    public String fromPage;

    public boolean isOnline;

    // Play-link details that the play threads record for this playback.
    public String address;
    public String boxPlayId;
    public String cpuArch;
    public String decodeMode;
    public String deliveryType;
    public String itemSource;
    public String level;
    public String playMode;
    public boolean reported;
    public long resolvedTime;
    public String sourceType;
    public boolean usingSdk;

    public long uiInitDuration;
    public long detailRequestDuration;
    public long adInfoRequestDuration;
    public long adMaterialDownloadDuration;
    public long adDisplayDuration;


    private PlayTimer stallTimer;
    private PlayTimer bufferTimer;
    BufferStats bufferStats; // 缓冲相关统计信息
    ChannelVideoView videoView;
    // 统计播放信息
    private ActionRecord dacPlaybackInfo;

    public PlaybackReporter(ChannelVideoView videoView) {
        playerListener = new PlayerProgressListener(this);
        errorCode = 1;
        this.videoView = videoView;
    }

    /**
     * Pauses each existing timer, passing whether error is 0, then reports and resets every
     * per-playback field. Both finish (0) and error (2) paths end here, as do the new-start state
     * and endPlaybackLast with errorCode.
     */
    private void endPlayback(int error) {

        AppLog.debug("err:" + error);
        if (prepareTimer != null) {
            prepareTimer.pause(error==0);
            // Rounds to the nearest second, so 2999 ms becomes 3 s here.
            prepareDuration = Math.round(prepareTimer.getElapsed()/1000.0f);
            prepareTimer = null;
        }
        if (bufferStats != null) {
            bufferStats.pause(error==0);
        }
        if (stallTimer != null) {
            stallTimer.pause(error==0);
        }
        if (bufferTimer != null) {
            bufferTimer.pause(true);
        }
        if (viewTimer != null) {
            viewTimer.pause(error==0);
        }

        // The file size used for the bit rate is the current AdItem's getTimestamp value.
        if (videoView == null) {
            AppLog.debug("统计DAC，但是channelVideoView为空！");
        } else if (videoView.getAdItem() != null) {
            long length = videoView.getAdItem().getTimestamp();
            if (bufferStats != null) {
                bufferStats.setFileSize(length);
            }
        }

        // A failure while reporting is logged and swallowed so that the reset below still runs.
        try {
            fillPlaybackInfo(error);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        // Passes the view timer's elapsed value to addDownloadedBytes only when the playback both
        // opened a record and reached prepare-finish.
        if (viewTimer != null && dacPlaybackInfo != null) {
            AppLog.debug("dacViewVideo不为空");
            AppHelper.getInstance().addDownloadedBytes(videoView.getContext(), viewTimer.getElapsed());
        } else {
            AppLog.debug("dacViewVideo为空");
        }

        // 重置
        dacPlaybackInfo = null;
        // Dropping the record and restoring these defaults means a repeated end call finds no
        // record and sends nothing.
        playStartCode = "0";
        playEndCode = "5";
        extraInfo = "";
        seekCount = 0;
        stallCount = 0;
        seekStartTime = 0;
        seekEndTime = 0;
        playSucceeded = false;
        stallTimer = null;
        bufferTimer = null;
        bufferStats = null;
        viewTimer = null;
        errorCode = 1;
        seekTimer = null;

        prepareTimer = null;
        playStartTimer = null;
        pendingTimer = null;
        uiInitDuration = 0;
        detailRequestDuration = 0;
        adInfoRequestDuration = 0;
        adMaterialDownloadDuration = 0;
        adDisplayDuration = 0;
        prepareDuration = 0;
        timeBetweenPlayAndStart = 0;
        isOnline = false;
    }

    /**
     * Fills the open record from this reporter's counters and the video view's current state,
     * sends it, and may also send a view report. It does nothing when no record is open or the
     * view is missing.
     */
    private void fillPlaybackInfo(int error) {
        ActionRecord actionRecord = this.dacPlaybackInfo;
        if (actionRecord == null) {
            AppLog.debug("dacPlaybackInfo == null");
            return;
        }

        if (viewTimer == null)
            AppLog.debug("dacViewVideo == null，还未播放起来");

        actionRecord = this.dacPlaybackInfo;

        String onlineValue = "";
        if (videoView == null) {
            AppLog.debug("统计DAC，但是channelVideoView为空！");
            return;
        } else {
            onlineValue = videoView.getBandwidthType();
        }

        // Live streams use category 4 and take type, id and title from the live info. They also
        // store the watched seconds for that live id.
        if (videoView.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            // 直播流
            actionRecord.setCategoryId(4);
            if (videoView.getLiveInfo() != null) {
                actionRecord.setType(Integer.toString(videoView.getLiveInfo().getType()));
                actionRecord.setProgramId("" + videoView.getLiveInfo().getId());
                actionRecord.setTitle(videoView.getLiveInfo().getName());
                if (viewTimer != null) {
                    WayStatsStore.getInstance(videoView.getContext()).recordLiveTime("" + videoView.getLiveInfo().getId(), (int) (viewTimer.getElapsed() / 1000L));
                }
            }
            actionRecord.onlinePlayValue = isOnline ? onlineValue : "-1";
        }

        // Channel info, when present, overwrites the type and title set above. The program id
        // becomes the AdItem's resolveTime.
        VideoInfo channelData = videoView.getVideoInfo();
        if (channelData != null) {
            actionRecord.setType(channelData.getChannelType());
            actionRecord.setChannelVid(channelData.getVid());
            actionRecord.setTitle(channelData.getTitle());
            actionRecord.setTag(channelData.tag);

            AdItem check = videoView.getAdItem();
            if (check != null) {
                actionRecord.setProgramId("" + check.resolveTime());
            }
        }

        if (videoView.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
            if (viewTimer != null && videoView != null && videoView.playItem != null && videoView.playItem.programInfo != null) {
                // Watched time is the view timer's milliseconds divided by 1000, so 125,400 ms is
                // stored as 125 s.
                WayStatsStore.getInstance(videoView.getContext()).recordPlayDuration(actionRecord.getVideoId(), (int) (viewTimer.getElapsed() / 1000L), (int) videoView.playItem.programInfo.vid);
            }
            // 频道
            actionRecord.onlinePlayValue = isOnline ? onlineValue : "-1";
        }

        if (viewTimer != null) {
            actionRecord.setViewDuration((int) (viewTimer.getElapsed() / 1000L));
        } else {
            actionRecord.setViewDuration(0);
        }
        AppLog.debug("观看时长：" + actionRecord.getViewDuration() + "s");
        String title = videoView.getTitle();
        if (!TextUtils.isEmpty(title))
            actionRecord.setVideoTitle(title);
        actionRecord.setStreamId(videoView.playItem.streamId);
        // A non-empty customTitle takes the place of the play item's display name.
        if (TextUtils.isEmpty(this.customTitle))
            actionRecord.displayName = videoView.playItem.displayName;
        else
            actionRecord.displayName = this.customTitle;
        actionRecord.setSeekCount(seekCount);
        actionRecord.setPrepareDuration(prepareDuration);
        AppLog.debug("播放启动时长：" + prepareDuration + "s");
        actionRecord.setPlaySucceeded(playSucceeded);
        AppLog.debug("播放是否成功：" + playSucceeded);
        if (seekTimer != null) {
            actionRecord.setDispatchDuration((int) seekTimer.getElapsed());
            AppLog.debug("跳转中心时长：" + (int) seekTimer.getElapsed() + "ms");
            // The dispatch result is "1" while the seek timer is still running at report time, and
            // "0" otherwise.
            actionRecord.setDispatchResult(seekTimer.isRunning() ? "1" : "0");
            AppLog.debug("跳转中心是否成功：" + seekTimer.isRunning());
        }
        actionRecord.setStopReason(error);
        AppLog.debug("播放停止原因:" + error);
        if (stallTimer != null) {
            // stallTimes is the timer's start count, which includes every buffering start.
            // stallCount includes only non-seek buffering that lasted over 3000 ms.
            actionRecord.setStallDuration(((int) stallTimer.getElapsed()) / 1000); // 卡顿时长
            actionRecord.stallTimes = stallTimer.startCount;
        }
        actionRecord.stallCount = stallCount;
        // Holds the total seconds of seek-related buffering.
        if (bufferTimer != null)
            actionRecord.bufferDuration = (int) (bufferTimer.getElapsed() / 1000L);

        if (bufferStats != null) {
            actionRecord.setBitrate(bufferStats.getBitrate()); // 平均码率
        }

        // Network type is "0" on Wi-Fi and "1" on mobile, and stays unset on any other network.
        if (NetworkUtil.isWifiNetwork(videoView.getContext())) {
            actionRecord.setNetworkType("0");
        } else if (NetworkUtil.isMobileNetwork(videoView.getContext())) {
            actionRecord.setNetworkType("1");
        }
        actionRecord.setPlayInfo(videoView.getBoxPlay());

        if (videoView.getChannelIndex() != -1) {
            actionRecord.setStreamType("" + videoView.getChannelIndex());
            actionRecord.setStreamName(videoView.getBitrateText());
        }

        actionRecord.playStartCode = playStartCode;
        actionRecord.playEndCode = playEndCode;
        actionRecord.extraInfo = extraInfo;
        actionRecord.sourceTag = sourceTag;
        actionRecord.channelName = channelName;
        actionRecord.albumName = albumName;
        actionRecord.clientTime = clientTime;
        actionRecord.playErrorCode = String.valueOf(playErrorCode);

        actionRecord.onlineValue = onlineValue;

        actionRecord.online = isOnline ? "1" : "0";
        actionRecord.ppboxVersion = isOnline ? AppHelper.getPPBoxVersion(this.videoView.getContext()) : null;

        actionRecord.sdkVersion = MeetSDK.getVersion();

        actionRecord.uiInitDuration = uiInitDuration;
        actionRecord.detailRequestDuration = detailRequestDuration;
        actionRecord.adInfoRequestDuration = adInfoRequestDuration;
        actionRecord.adMaterialDownloadDuration = adMaterialDownloadDuration;
        actionRecord.adDisplayDuration = adDisplayDuration;
        // If the play-start state never came, the still-running timer's elapsed value is used.
        // Otherwise the value saved at that state is used.
        if (playStartTimer != null) {
            actionRecord.playStartDuration = playStartTimer.getElapsed();
            playStartTimer = null;
        } else {
        	actionRecord.playStartDuration = timeBetweenPlayAndStart;
        }

        AppLog.debug("DAC UI Init Duration: " + actionRecord.uiInitDuration + "(ms)");
        AppLog.debug("DAC Detail Request Duration: " + actionRecord.detailRequestDuration + "(ms)");
        AppLog.debug("DAC Play Request Duration: " + (seekTimer!=null?seekTimer.getElapsed():0) + "(ms)");
        AppLog.debug("DAC AD Info Request Duration: " + actionRecord.adInfoRequestDuration + "(ms)");
        AppLog.debug("DAC AD Material Download Duration: " + actionRecord.adMaterialDownloadDuration + "(ms)");
        AppLog.debug("DAC AD Display Duration: " + actionRecord.adDisplayDuration + "(s)");
        AppLog.debug("DAC timeBetweenPlayAndPrepared Duration: " + prepareDuration + "(s)");
        AppLog.debug("DAC timeBetweenPlayAndStart Duration: " + actionRecord.playStartDuration + "(ms)");

        // The stream id is parsed as a number. Type 4 attaches the id of the first local record,
        // and type 10 attaches the live info.
        int type = NumberUtil.parseInt(videoView.playItem.streamId);
        if (4 == type) {
            LocalRecordStore dbUtility = LocalRecordStore.getInstance(this.videoView.getContext());
            ArrayList<LocalRecord> items = dbUtility.getRecords();
            if (items != null && !items.isEmpty()) {
                actionRecord.recordId = items.get(0).getId();
            }
        } else if (10 == type) {
            actionRecord.liveData = videoView.getLiveInfo();
        }
        actionRecord.pushClientId = PushReceiver.getClientId();

        // A vid is reported only for non-live items, and only when it is positive.
        if (videoView.getPlayMode() != PlayMode.PLAYMODE_LIVE && videoView.playItem != null && videoView.playItem.programInfo != null) {
            long vid = videoView.playItem.programInfo.vid;
            if (vid > 0)
                actionRecord.vid = "" + vid;
        }

        // On mobile networks, the record notes whether a mobile number is cached and the order and
        // WAP flags read from UnicomCache.
        if (NetworkUtil.isMobileNetwork(this.videoView.getContext())) {
            String mobile = UnicomCache.getMob(this.videoView.getContext());
            if (TextUtils.isEmpty(mobile)) {
                actionRecord.mobileChannel = "0";
            } else {
                actionRecord.mobileChannel = UnicomCache.getMobChannel(this.videoView.getContext());
                actionRecord.mobile = mobile;
            }
            if (UnicomCache.getOrder(this.videoView.getContext()) == 1 ||
                    UnicomCache.getOrder(this.videoView.getContext()) == 2) {
                actionRecord.freeFlowOrdered = "1";
                actionRecord.wapType = (UnicomCache.getWapUrlE(this.videoView.getContext()) == 1) ? "1" : "2";
            } else {
                actionRecord.freeFlowOrdered = "0";
                actionRecord.wapType = "0";
            }
        }

        actionRecord.pageUrl = pageUrl;
        actionRecord.fromPage = fromPage;
        if (null != videoView) {
            try {
                // The watched seconds are credited against the AdItem's resolveTime, or else the
                // channel vid. Any failure here is ignored so that the record is still sent.
                int time = NumberUtil.parseInt(actionRecord.vid);
                long alltime = 0;
                if (videoView.getAdItem() != null) {
                    alltime = videoView.getAdItem().resolveTime();
                } else if (channelData != null) {
                    alltime = channelData.getVid();
                }
                AppLog.error("---video time add---" + alltime + "  " + time);
                if (viewTimer != null) {
                    UserGradeManager.getInstance(videoView.getContext()).recordWatchTime(alltime, viewTimer.getElapsed()/1000);
                }
            } catch (Exception e) {

            }
            DacService.getInstance(videoView.getContext()).sendDefault(actionRecord);
            if (viewTimer != null) {
                int duration = (int) (viewTimer.getElapsed() / 1000L);
                // A viewing longer than 900 seconds (15 minutes) is also sent as a view action.
                if (duration > 900) {
                    reportView();
                }
            }
        }
    }

    /**
     * Sends a "view" action only for a logged-in user whose item has program info. The item id is
     * the channel vid when that is nonzero, and otherwise the program's resolveTime.
     */
    private void reportView() {
        if (videoView != null) {
            if (UserPrefs.isLoggedIn(videoView.getContext())) {
                if (videoView.playItem != null && videoView.playItem.programInfo != null) {
                    String itemID, itemName, tag = null;
                    if (videoView.playItem.videoInfo != null && videoView.playItem.videoInfo.getVid() != 0) {
                        itemID = String.valueOf(videoView.playItem.videoInfo.getVid());
                        itemName = videoView.playItem.videoInfo.getTitle();
                        tag = videoView.playItem.videoInfo.tag;
                    } else {
                        itemID = String.valueOf(videoView.playItem.programInfo.resolveTime());
                        itemName = null;
                    }
                    String url = ApiUrls.getAddActUrl(UserPrefs.getUsername(videoView.getContext()), itemID, "view", "", "",
                            UserPrefs.getToken(videoView.getContext()), itemName, tag);
                    StatsReportTask task = new StatsReportTask(this);
                    task.execute(url);
                }
            }
        }
    }

    public PlayTimer getViewTimer() {
        return viewTimer;
    }

    public void setPlayErrorCode(String err) {
        playErrorCode = err;
    }

    /**
     * The play info's stats string goes with the record as its extra info.
     */
    public void setPlayStats(String playStats) {
        extraInfo = playStats;
    }

    public void setSeekTimer(PlayTimer seekTimer) {
        this.seekTimer = seekTimer;
    }

    /**
     * States follow the log names: 0 new start, 3 prepare start, 4 prepare finish, 5 play finish,
     * 7 play start, 701 buffering start and 702 buffering end.
     */
    public void onStatusChanged(int state) {
        AppLog.error("prepareStatus:" + state);
        switch (state) {
            case 3:
                AppLog.debug("STATUS_PREPARE_START");
                bufferStats = new BufferStats();
                bufferStats.start();
                stallTimer = new PlayTimer();
                bufferTimer = new PlayTimer();
                prepareTimer = new PlayTimer();
                prepareTimer.start();
                break;
            case 4:
                AppLog.debug("STATUS_PREPARE_FINISH");
                playSucceeded = true;
                if (prepareTimer != null) {
                    prepareTimer.pause(true);
                    prepareDuration = Math.round(prepareTimer.getElapsed() / 1000.0f);
                    prepareTimer = null;
                }
                // Created only once per record, because state 0 clears it and later prepare-finish
                // states keep the existing timer.
                if (viewTimer == null)
                    viewTimer = new PlayTimer();
                errorCode = 1;
                break;
            case 0:
                AppLog.debug("STATUS_NEW_START");
                // Closes the previous record with the current errorCode before opening a new one,
                // so two playbacks never share a record.
                if (dacPlaybackInfo != null) {
                    endPlaybackLast();
                }
                playSucceeded = false;
                if (videoView != null) {
                    dacPlaybackInfo = new ActionRecord(AppHelper.buildReportInfo(this.videoView.getContext()));
                } else {
                    AppLog.debug("新节目播放，但channelVideoView 为空");
                }
                seekCount = 0;
                stallCount = 0;
                viewTimer = null;
                break;
            case 5:
                AppLog.debug("STATUS_PLAY_FINISH");
                endPlayback(0);
                break;
            case 7:
                // 播放开始
                if (playStartTimer != null) {
                    playStartTimer.pause(true);
                    timeBetweenPlayAndStart = playStartTimer.getElapsed();
                    playStartTimer = null;
                }
                break;
            case 701:
                // 缓冲开始
                stallStartTime = SystemClock.elapsedRealtime();
                if (stallTimer != null)
                    stallTimer.start();
                stalled = false;
                // For example, a seek that ended at uptime 10,000 with buffering at 12,500 gives
                // 12,500 < 13,000, so the buffering is seek-related. Buffering at 14,000 would not
                // be.
                if (seekStartTime > 0 || stallStartTime < seekEndTime + 3000) {
                    stalled = true;
                    if (bufferTimer != null)
                        bufferTimer.start();
                }
                break;
            case 702:
                // 缓冲结束
                if (stallTimer != null)
                    stallTimer.stop();
                if (bufferTimer != null)
                    bufferTimer.stop();
                // Counts only non-seek buffering that lasted over 3000 ms. A 4000 ms buffer adds
                // 1, and a 2500 ms one adds nothing.
                if (stallStartTime > 0 && !stalled) {
                    if (SystemClock.elapsedRealtime() - stallStartTime > 3000)
                        stallCount++;
                }
                stallStartTime = 0;
                break;
        }
    }

    /**
     * Records the player's code only if the current code is "105", then ends the playback with
     * reason 2.
     */
    public void onError(int playerErrorLevel, int playerErrorCode, int meetErrorCode) {
        if ("105".equals(playErrorCode)) {
            playErrorCode = String.valueOf(playerErrorCode);
        }
        endPlayback(2);
    }

    public void resetPlayState() {
        playSucceeded = false;
        errorCode = 1;
    }

    /**
     * The percent is ignored. Marking a new session makes the next progress update rebase the
     * session's start.
     */
    public void onBufferUpdate(int percent) {
        if (bufferStats != null) {
            bufferStats.setBuffering(true);
        }
    }

    public PlayerBufferingListener getPlayerListener() {
        return playerListener;
    }

    public void endPlaybackLast() {
        endPlayback(errorCode);
    }

    public boolean isStalled() {
        return stalled;
    }

    /**
     * Clearing seekEndTime makes the 3000 ms window start from this seek's end, not an earlier
     * one.
     */
    public void onSeekStart() {
        seekStartTime = SystemClock.elapsedRealtime();
        seekEndTime = 0;
        seekCount++;
        AppLog.debug("seekNum:" + seekCount);
    }

    public void onSeekEnd() {
        seekEndTime = SystemClock.elapsedRealtime();
        seekStartTime = 0;
    }
}
