/*
 * Plays channel videos, live streams, downloads and local files in one player view, with an ad
 * phase before content and resume history around it. Callers run init with the activity, then
 * choose a source with setPlaySource, playVideoInfo, playLive, playVideoItem, setPlaySourceUri or
 * setDownloadSource, each of which resets the session, and then call play. play either hands a
 * file path straight to the player or requests an ad and starts ChannelPlayThread or
 * LivePlayThread; playUriOnUi posts a resolved URL to the UI thread. adStatus and adPlaying decide
 * whether that URL plays at once or is parked in adUrl until setAdState releases it. Live items
 * keep seekPosition as milliseconds back from the live edge, and getDuration, getCurrentPosition
 * and seekTo translate between that and the player timeline, while stop writes the position to
 * local and synced history.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.ppmedia.MeetSDK;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.sync.SyncClient;
import com.jalvatia.v4.db.SyncStore;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.MediaUrlUtil;
import com.zalnera.android.util.NetworkUtil;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.videoplayer.LocalPlayLog;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.zalnera.androidphone.ui.videoplayer.ChannelPlayerListener;
import com.zalnera.androidphone.ui.videoplayer.PlaybackReporter;
import com.zalnera.androidphone.ui.videoplayer.PlayerLogo;
import com.zalnera.androidphone.ui.videoplayer.layout.SubtitleTextView;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.utils.PlayUrlBuilder;
import com.zalnera.androidphone.utils.PlayerEngineUtil;
import com.zalnera.player.BaseVideoView;
import com.zalnera.player.CompatVideoPlayer;
import com.zalnera.player.PlaybackListener;
import com.zalnera.player.PlayerErrorListener;
import com.zalnera.player.PlayerPreparedListener;
import com.zalnera.player.PlayerSeekCompleteListener;
import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.VideoPlayer;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.adlistener.ViewClickListener;
import com.jalvatia.v4.adplayer.AdControlListener;
import com.jalvatia.v4.adplayer.AdPresenter;
import com.jalvatia.v4.adplayer.AdViewListener;
import com.jalvatia.v4.adrequest.AdRequest2;
import com.jalvatia.v4.adstate.AdState;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.video.VideoItem;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.Endpoint;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveProgram;
import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.PlayTimer;
import com.jalvatia.v4.stream.StreamItem;
import com.jalvatia.v4.model.VideoCollection;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.playlink.PlayLinkFinder;
import com.jalvatia.v4.playlink.PlayLinkListener;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.prefs.PrefsHelper;
import com.jalvatia.v4.db.VideoTimeStore;
import com.jalvatia.v4.dialog.DialogFactory;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.UUID;

/**
 * The listener fields below are created with the view and installed into the player either by
 * playVideo (content listeners) or by playUrlSafely (ad media listeners), so which set is in
 * effect depends on which of the two ran last.
 */
public class ChannelVideoView extends BaseVideoView {
    /**
     * One-shot start position in ms set through setForceSeekTo; seekToHistoryPosition seeks to it
     * when positive, clears it and ignores history for that start.
     */
    int forceSeekTo;
    /**
     * One-shot request to ignore saved history and start from 0; retryPlay sets it for the next
     * item, and seekToHistoryPosition and resetPlayback clear it.
     */
    boolean forcePlayAtStart;
    /**
     * Sent with play-info and ad requests; resetPlayback replaces it with a fresh random UUID on
     * each reset.
     */
    private String sessionId;
    Activity activity;
    com.zalnera.androidphone.ui.videoplayer.PlayerCallback playerCallback;
    VideoPlayerController playerController;
    /**
     * Position in ms that resumePlayedTime seeks back to when it is positive.
     */
    private int playedTime;
    /**
     * While set, stop asks PlayerEngineUtil to stop the HTTP MP4 service; stop(true) and
     * resetPlayback clear it.
     */
    boolean httpMp4Flag;
    PlaybackReporter dacHelper;
    /**
     * While true, start refuses to start the player; onActivityResume clears it.
     */
    boolean activityPaused;
    /**
     * Holds the URL of the content being played: playVideo stores every URI it plays here,
     * playUriOnUi parks a URL here while the ad phase blocks playback, and setAdState and replay
     * read it back.
     */
    String adUrl;
    /**
     * Selects fetchPlayUrl over fetchPlayUrlAlt, takes titles from the video info, and makes
     * savePlayback skip and isAdPending report true.
     */
    boolean boxMode;
    private SubtitleTextView subtitleView;
    ProgressListener playStateListener;
    /**
     * For live items, distance in ms back from the live edge, so 0 is the edge; for other items a
     * plain position. resetPlayback(false) and changeLiveSource clear it.
     */
    public int seekPosition;
    /**
     * Set back to true by every resetPlayback; selectChannel turns it off, which makes isAdPending
     * report true so no ad is requested, and makes getPreferredFt return the chosen channelIndex.
     */
    boolean historyEnabled;
    PlayerLogo playerLogo;
    TextView hintView;
    boolean hintEnabled;
    PlaylistCallback statusListener;
    /**
     * When true, isAdPending reports true, so play does not request an ad.
     */
    private boolean skipAdFlag;
    DataReadyCallback dataReadyCallback;
    Toast toast;
    private PlayLinkFinder adLoader;
    private NewerFreeAdHintView freeAdHint;
    /**
     * Player implementation for content; null selects the default. playUrl picks the compatible
     * player on CPU architecture 1, and resetPlayback and replay clear it.
     */
    Class<? extends VideoPlayer> playerClass;
    /**
     * Last value passed to resetPlayback; true means seekPosition survived the reset.
     */
    boolean keepPosition;
    /**
     * Control handle of the current ad presenter; each startAd replaces it after stopping the
     * previous one.
     */
    AdControlListener adControlListener;
    private String pendingKey;
    RelativeLayout layoutContainer;
    /**
     * Player position captured on the first time-shift getCurrentPosition call and used as the
     * base for later progress; reset to 0 when the computed position leaves the window.
     */
    private int pausedOffset;
    /**
     * elapsedRealtime of the last seekTo; for 5 s afterwards live getCurrentPosition reports the
     * requested position instead of the player's.
     */
    private long lastSeekTime;
    /**
     * Marks time-shift playback that seeks the same way as plain live, by clamping and rewriting
     * seekPosition; startLivePlayback clears it.
     */
    boolean timeShiftFlag;
    /**
     * Play info for the current channel id; the fetch methods reuse it while the id matches and
     * the item is not live.
     */
    public PlayInfo2 boxPlay;
    public PlaySource playItem;
    public String pushIdExtra;
    public AdPresenter adWorker;
    public AdState cacheTask;
    PlayerCallback layoutCallback;
    /**
     * Length in ms of the time-shift window; 0 means plain live playback, for which getDuration
     * reports a fixed 1,800,000 ms.
     */
    int liveDuration;
    /**
     * elapsedRealtime when live play info was last fetched; seekTo uses it to estimate how far
     * playback has moved since.
     */
    private long boxPlayStartTime = 0L;
    /**
     * Audio stream to switch to when a live seek lands before the multi-audio start; only values
     * above 0 cause the switch.
     */
    private int audioStreamIndex = -1;
    /**
     * Set by the first live seek that reaches the multi-audio block; from then on hasMultiAudio
     * reports false.
     */
    private boolean multiAudioFlag = false;
    /**
     * In mode 2 type 1 prefers stream id 0 and channel type 3 uses the file's default ft; in mode
     * 1 both prefer id 5, and resetPlayback drops channelIndex.
     */
    int playMode = 2;
    /**
     * Stream id (ft) selected in boxPlay; -1 means none chosen, which currentPlayModeCode maps to
     * 0.
     */
    int channelIndex = -1;
    boolean skipPlay = false;
    /**
     * Receives play state codes: 0 at play, 3 when content is handed to the player, 701 and 702
     * around buffering.
     */
    ChannelPlayerListener statistics = new ChannelPlayerListener(this);
    boolean isRTQuestionSend = false;
    /**
     * With adStatus decides the playback state; see isPlaybackStarted, isAdShowing and
     * isAdInactive.
     */
    private boolean adPlaying = false;
    /**
     * One of the three values below: resetAdState sets 0, setAdState(true, ...) sets 1,
     * setAdState(false, ...) sets 2.
     */
    private int adStatus = 0;
    private int adStatusIdle = 0;
    private int adStatusPlaying = 1;
    private int adStatusPaused = 2;
    /**
     * Optional sources of the next URI and the next download for retryPlay and hasAd.
     */
    private UriCursorNavigator uriNavigator = null;
    private DownloadCursorNavigator downloadNavigator = null;
    protected ViewClickListener adEventListener = new ChannelPlayClickListener(this);
    Handler handler = new ChannelPlayerHandler(this);
    private PlaybackListener adCompletionListener = new AdCompletionListener(this);
    private PlayerErrorListener adErrorListener = new AdErrorListener(this);
    private PlayerPreparedListener adPreparedListener = new PlayerStartListener(this);
    PlayerPreparedListener readyListener = new PlayerReadyListener(this);
    private PlaybackListener completionListener = new PlayerCompletionListener(this);
    private PlayerErrorListener playerErrorListener = new VideoErrorListener(this);
    private PlayerPreparedListener preparedListener = new VideoPreparedListener(this);
    private PlayerSeekCompleteListener seekCompleteListener = new ChannelSeekCompleteListener(this);
    public boolean freeAdShown = false;
    private AdViewListener adViewListener = new VideoAdListener(this);
    private final PlayLinkListener playLinkListener = new PlaylinkCallback(this);
    private boolean pendingFlag = false;

    public ChannelVideoView(Context context) {
        super(context);
    }

    public ChannelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resolves which stream id to play for a channel and times the lookup. With ft -1 the default
     * comes from the play info: channel type "3" uses file.defaultFt in playMode 2, id 5 in
     * playMode 1 and -1 otherwise; type "4" uses stream.defaultFt; any other type throws. If the
     * chosen id has no stream, the first of 5, 0, 1, 2, 3 present wins, so asking for 3 on a
     * channel offering only 0 returns 0. Returns -1 when nothing is found or anything throws.
     */
    int resolvePlayIndex(int channelId, int ft) {
        PlayTimer timer = new PlayTimer();
        StreamItem streamItem = null;
        try {
            timer.start();
            PlayInfo2 playInfo2 = getPlayInfo(channelId);
            if (playInfo2 == null || playInfo2.channel == null) {
                throw new Exception("boxPlay == null || boxPlay.channel == null");
            }
            if (ft == -1) {
                if ("3".equals(playInfo2.channel.type)) {
                    if (playInfo2.channel.file == null) {
                        throw new Exception("boxPlay.channel.file == null");
                    }
                    if (playMode == 2) {
                        ft = playInfo2.channel.file.defaultFt;
                    } else if (playMode == 1) {
                        ft = 5;
                    } else {
                        ft = -1;
                    }
                } else if ("4".equals(playInfo2.channel.type)) {
                    if (playInfo2.channel.stream == null) {
                        throw new Exception("boxPlay.channel.stream==null");
                    }
                    ft = playInfo2.channel.stream.defaultFt;
                } else {
                    throw new Exception("\u4e0d\u662f\u70b9\u64ad\u4e5f\u4e0d\u662f\u4e8c\u4ee3\u76f4\u64ad");
                }
            }

            streamItem = playInfo2.findItem(ft);
            if (streamItem == null) {
                streamItem = firstAvailableItem(playInfo2);
                if (streamItem != null) {
                    ft = streamItem.id;
                }
            }
            timer.stop(streamItem != null);
        } catch (Exception e) {
            AppLog.errorWithThrowable("channedId:" + channelId, e);
            timer.stop(false);
        }

        // The timer goes to the reporter and the latency total whether or not the lookup
        // succeeded; a failure is recorded as an unsuccessful stop.
        if (dacHelper != null) {
            dacHelper.setSeekTimer(timer);
        }

        DacService.accumulateLatency(0, timer);
        return streamItem == null ? -1 : ft;
    }

    // Maps a definition type (1-4) to the stream id available in the play info.
    private int toTypeIndex(PlayInfo2 boxPlay, int type) {
        if (boxPlay == null) {
            return -1;
        }
        int index;
        // Only type 1 checks presence: in playMode 2 it tries id 0 then 5, otherwise 5 then 0.
        // Types 2 to 4 map straight to ids 1 to 3 whether or not present, which is why hasSourceAt
        // checks the result with findItem.
        switch (type) {
            case 1:
                if (playMode == 2) {
                    if (boxPlay.findItem(0) != null) {
                        index = 0;
                    } else if (boxPlay.findItem(5) != null) {
                        index = 5;
                    } else {
                        index = -1;
                    }
                } else {
                    if (boxPlay.findItem(5) != null) {
                        index = 5;
                    } else if (boxPlay.findItem(0) != null) {
                        index = 0;
                    } else {
                        index = -1;
                    }
                }
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }

    /**
     * Resume position in ms. A synced record for the logged-in user wins; it is stored in seconds
     * and scaled by 1000, so 95 becomes 95000. Otherwise the local history record found by ad item
     * id is used as stored, and 0 when neither exists.
     */
    public static long getHistoryPosition(Context context, VideoInfo videoInfo, AdItem adItem) {
        ChannelHistoryRecord recentHistory = getChannelRecord(context, videoInfo, adItem);
        long historyPosition = 0L;
        if (recentHistory == null) {
            HistoryRecord record = findHistoryRecord(context, videoInfo, adItem);
            if (record != null) {
                historyPosition = record.getPosition();
                AppLog.info("liming historyPosition:" + historyPosition);
                if (adItem != null) {
                    AppLog.info(adItem.getCode() + ":" + historyPosition);
                }
            }
        } else {
            historyPosition = recentHistory.position * 1000L;
            AppLog.info("liming historyPosition:" + historyPosition);
        }
        return historyPosition;
    }

    /**
     * Local history position for a key such as a file path; 0 for an empty key or no record.
     */
    public static long getHistoryPositionByKey(Context context, String key) {
        HistoryRecord record = getHistoryRecord(context, key);
        return record != null ? record.getPosition() : 0L;
    }

    /**
     * Fallback order when the wanted stream is missing: id 5 first, then 0 to 3; null when none
     * exist or there is no play info.
     */
    private static StreamItem firstAvailableItem(PlayInfo2 boxPlay) {
        if (boxPlay == null) {
            return null;
        }
        Integer[] sourceCodes = {5, 0, 1, 2, 3};
        for (Integer code : sourceCodes) {
            StreamItem item = boxPlay.findItem(code);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the live stream URL from the selected stream and its endpoint. svrtime is the
     * endpoint date in seconds, advanced by the time since the play info was fetched only when
     * seekPosition is positive. In plain live mode the seek back is added in whole seconds, so
     * seekPosition 30000 gives seek=30. A nonzero begin and end pair adds a window in seconds with
     * delaytime 0. Any failure, such as no play info or no endpoint for channelIndex, yields null.
     */
    String buildPlayUrl(long beginTime, long endTime) {
        String sourceUrl;
        try {
            String typedUrl = boxPlay.getTypedUrl(channelIndex);
            StreamItem info = boxPlay.findItem(channelIndex);
            Endpoint end = boxPlay.findEndpoint(channelIndex);
            long time = seekPosition > 0
                    ? (new Date(end.date).getTime() + getTimeOffset()) / 1000L
                    : new Date(end.date).getTime() / 1000L;
            sourceUrl = typedUrl + "&name=" + info.rid + "&svrhost=" + end.address + "&svrtime=" + time
                    + "&bitrate=" + info.name + "&interval=" + boxPlay.channel.stream.interval;
            if (liveDuration == 0) {
                sourceUrl = sourceUrl + "&seek=" + seekPosition / 1000 + "&delaytime=" + boxPlay.channel.stream.delay;
            }
            if (beginTime != 0L && endTime != 0L) {
                sourceUrl = sourceUrl + String.format("&delaytime=0&begin_time=%s&end_time=%s",
                        Long.valueOf(beginTime / 1000L), Long.valueOf(endTime / 1000L));
            }
        } catch (Exception e) {
            sourceUrl = null;
        }
        return sourceUrl;
    }

    /**
     * Writes the resume point, except in box mode. The item needs a titled video, a coded ad item
     * or a local file. A position of 0 or less is replaced by the stored one, so play and a stop
     * before content starts re-save the existing point instead of erasing it. Local files go to
     * saveLocalHistory; remote ad items are saved locally and synced; other items are saved the
     * same way only when they carry no video item.
     */
    private void savePlayback(long position, int duration) {
        if (isBoxMode()) {
            return;
        }

        AppLog.info("liming position:" + position);

        if (playItem != null
                && (getVideoInfo() != null && getVideoInfo().getTitle() != null
                        && !"".equalsIgnoreCase(getVideoInfo().getTitle())
                    || getAdItem() != null && getAdItem().getCode() != null
                        && !"".equalsIgnoreCase(getAdItem().getCode())
                    || isLocalFile())) {
            if (position <= 0L) {
                position = getHistoryPosition(getContext(), getVideoInfo(), getAdItem());
            }

            AppLog.info("position:" + position);

            if (isLocalFile()) {
                saveLocalHistory(getContext(), playItem, position);
            } else if (isRemoteAd()) {
                saveHistory(getContext(), getVideoInfo(), getAdItem(), position, duration, true);
            } else if (!hasVideoItem()) {
                saveHistory(getContext(), getVideoInfo(), getAdItem(), position, duration);
            }
        }
    }

    /**
     * The record uses the hash of the file path as vid and the path as its key; positions of 0 or
     * less are not saved and failures are only logged.
     */
    public static void saveLocalHistory(Context context, PlaySource item, long position) {
        if (position > 0L) {
            HistoryManager manager = new HistoryManager(context);
            try {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setVid((long) item.getFilePath().hashCode());
                videoInfo.setTitle(item.getTitle(context));
                manager.addRecord(videoInfo, new AdItem(), position, item.getFilePath(), 0, true);
            } catch (Exception e) {
                AppLog.error(e.toString());
            }
        }
    }

    public static void saveHistory(Context context, VideoInfo videoInfo, AdItem adItem, long position,
            long duration) {
        saveHistory(context, videoInfo, adItem, position, duration, true);
    }

    /**
     * The local write runs first and a failure there is logged without stopping the synced write;
     * with saveRemote set, storeChannelRecord also files a synced record for a logged-in user.
     */
    public static void saveHistory(Context context, VideoInfo videoInfo, AdItem adItem, long position,
            long duration, boolean saveRemote) {
        HistoryManager manager = new HistoryManager(context);
        try {
            manager.addRecord(videoInfo, adItem, position, "", 0, false);
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        if (saveRemote) {
            storeChannelRecord(context, videoInfo, adItem, position, duration);
        }
    }

    /**
     * Adds a new hint view for the current video when none exists or the existing one's
     * getRemainTime() differs from the video's vid; nothing happens without a parent or video
     * info.
     */
    private void attachHintView(ViewGroup parent) {
        if (parent != null) {
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null && (freeAdHint == null || freeAdHint.getRemainTime() != videoInfo.getVid())) {
                freeAdHint = new NewerFreeAdHintView(getContext(), videoInfo);
                freeAdHint.attachTo(parent);
            }
        }
    }

    /**
     * Reports a successful start and posts NetworkStatusTask on a mobile network when the isActive
     * cache check holds. If the player engine is not ready, EngineStartFailureTask runs on the UI
     * thread; otherwise the time-shift state is cleared (liveDuration 0, timeShiftFlag false) and
     * LivePlayThread starts.
     */
    private void startLivePlayback(LiveInfo liveInfo) {
        statistics.onPlayResult(true);

        if (NetworkUtil.isMobile(getContext()) && UnicomCache.isActive(getContext())) {
            activity.runOnUiThread(new NetworkStatusTask(this));
        }

        if (!PlayerEngineUtil.isEngineReady(getContext())) {
            activity.runOnUiThread(new EngineStartFailureTask(this));
        } else {
            liveDuration = 0;
            timeShiftFlag = false;
            new LivePlayThread(this, this).start();
        }
    }

    // Moves the live source on to the program that follows the current one.
    private void rotateLiveSource() {
        // rotating turns true once the program whose start time equals startTime is found, and
        // until then days other than startDate are skipped. The next non-null program, on the same
        // day or a later one, becomes current: with startTime 20:00 on a day listing 19:00, 20:00
        // and 21:00, the 21:00 program is taken. If the match was the last program, startTime and
        // title stay null.
        boolean rotating = false;
        for (LiveDay schedule : playItem.liveInfo.schedules) {
            if (schedule != null && schedule.getPrograms() != null && playItem.liveInfo.startDate != null) {
                if (!rotating && !playItem.liveInfo.startDate.equals(schedule.getDate())) {
                    continue;
                }
                for (LiveProgram program : schedule.getPrograms()) {
                    if (rotating && program != null) {
                        playItem.liveInfo.startTime = program.getStartTime();
                        playItem.liveInfo.title = program.getTitle();
                        playItem.liveInfo.startDate = schedule.getDate();
                        playItem.liveInfo.setEndTime(program.getEndTime());
                        return;
                    }
                    if (program != null && playItem.liveInfo.startTime != null
                            && playItem.liveInfo.startTime.equals(program.getStartTime())) {
                        rotating = true;
                        playItem.liveInfo.startTime = null;
                        playItem.liveInfo.title = null;
                    }
                }
            }
        }
    }

    /**
     * Asks the URI navigator for its next URI; null when no navigator is set.
     */
    private Uri nextUri() {
        UriCursorNavigator navigator = getUriNavigator();
        return navigator != null ? navigator.getNextUri() : null;
    }

    private boolean hasNextUri() {
        UriCursorNavigator navigator = getUriNavigator();
        return navigator != null && navigator.hasNext();
    }

    final boolean isUriLast() {
        UriCursorNavigator navigator = getUriNavigator();
        return navigator != null && navigator.isLast();
    }

    /**
     * True before any ad decision (status 0) or while status is 1 and content is not marked as
     * playing; playUriOnUi then parks the URL instead of playing it.
     */
    private boolean isAdInactive() {
        return adStatus == adStatusIdle || adStatus == adStatusPlaying && !adPlaying;
    }

    /**
     * Tells the layout callback and status listener which program was chosen, reports success,
     * posts NetworkUnavailableTask under the same network condition as live playback, then starts
     * ChannelPlayThread.
     */
    private void startPlayback() {
        if (layoutCallback != null && playItem != null && playItem.programInfo != null) {
            layoutCallback.onItemSelected(playItem.programInfo);
            if (statusListener != null) {
                statusListener.onItemSelected(playItem.programInfo);
            }
        }

        statistics.onPlayResult(true);

        if (NetworkUtil.isMobile(getContext()) && UnicomCache.isActive(getContext())) {
            activity.runOnUiThread(new NetworkUnavailableTask(this));
        }

        new ChannelPlayThread(this, this).start();
    }

    private String currentPlayUrl() {
        return buildPlayUrl(0L, 0L);
    }

    void notifySeekStart() {
        if (dacHelper != null) {
            dacHelper.onSeekStart();
        }
    }

    /**
     * playUrl sets end code 5 for a network URI and 4 for a local file; stop checks for code 2 to
     * shut down the HTTP server.
     */
    final boolean isEndCodeTwo() {
        return dacHelper != null && "2".equals(dacHelper.playEndCode);
    }

    final boolean isEndCodeZero() {
        return dacHelper != null && "0".equals(dacHelper.playEndCode);
    }

    /**
     * Chooses the start position for on-demand items. Live items start where the stream puts them;
     * a positive forceSeekTo wins and is consumed; forcePlayAtStart starts at 0 and is consumed;
     * otherwise history is looked up by file path for local files, or by video and ad item.
     */
    final void seekToHistoryPosition() {
        boolean adjustProgress = true;

        AppLog.debug("####");

        AppLog.debug("liming seekToHistoryPosition forceSeekTo:" + forceSeekTo
                + "---forcePlayAtStart:" + forcePlayAtStart);

        if (playItem != null && playItem.isLive()) {
            AppLog.debug("liming seekToHistoryPosition \u76f4\u64ad\u4ece\u5934\u64ad\u653e");
        } else if (forceSeekTo > 0) {
            AppLog.debug("liming seekToHistoryPosition forceSeekTo > 0");
            seekTo(forceSeekTo, false);
            forceSeekTo = 0;
        } else {
            long historyPosition;

            if (forcePlayAtStart) {
                AppLog.debug("liming seekToHistoryPosition \u4ece\u5934\u64ad\u653e");
                forcePlayAtStart = false;
                historyPosition = 0L;
            } else {
                if (isLocalFile()) {
                    historyPosition = getHistoryPositionByKey(getContext(), playItem.getFilePath());
                } else {
                    historyPosition = getHistoryPosition(getContext(), getVideoInfo(), getAdItem());
                }
                AppLog.debug("liming seekToHistoryPosition historyPosition:" + historyPosition);
            }

            if (playItem != null
                    && (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
                        || playItem.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO)) {

                // 获取片头片尾相关信息
                int adJumpHeader;
                int adJumpTail;

                if (boxPlay != null) {
                    // Head and tail lengths are stored in seconds; the download store supplies
                    // them when there is no play info.
                    adJumpHeader = boxPlay.getHeadTime() * 1000;
                    adJumpTail = boxPlay.getTailTime() * 1000;
                } else if (playItem.downloadInfo != null) {
                    int[] arrayTime = VideoTimeStore.getInstance(getContext())
                            .getTime(playItem.downloadInfo.playlinkId);
                    adJumpHeader = arrayTime[0] * 1000;
                    adJumpTail = arrayTime[1] * 1000;
                } else {
                    adJumpTail = 0;
                    adJumpHeader = 0;
                }

                if (adJumpHeader > 0) {
                    AppLog.debug("\u7247\u5934\u65f6\u957f:" + adJumpHeader);
                }

                if (PrefsHelper.isSkipTitlesEnabled(getContext())) {
                    // 自动跳过片头片尾
                    if (adJumpTail > 0 && historyPosition >= adJumpTail) {
                        historyPosition = 0L;
                    }
                    if (adJumpHeader > 0) {
                        if (historyPosition < adJumpHeader + 5000 && historyPosition >= adJumpHeader) {
                            historyPosition = adJumpHeader;
                            adjustProgress = false;
                        } else if (historyPosition < adJumpHeader) {
                            DialogFactory.makeToast(getContext().getString(R.string.adjust_progressbar_off),
                                    getContext());
                            historyPosition = adJumpHeader;
                            adjustProgress = false;
                        }
                    }
                } else if (adJumpHeader > 0 && historyPosition - 5000L < adJumpHeader) {
                    DialogFactory.makeToast(getContext().getString(R.string.adjust_progressbar_on), getContext());
                }
            }

            // A point within 3 s of the end restarts at 0; otherwise, unless snapped to the head,
            // it backs off 5 s, floored at 0. On a 1,800,000 ms item history 120000 seeks to
            // 115000, history 1,798,500 starts from 0, and history 3000 becomes 0 so no seek
            // happens.
            if (historyPosition > 0L) {
                if (historyPosition >= getDuration() - 3000) {
                    historyPosition = 0L;
                } else if (adjustProgress) {
                    historyPosition -= 5000L;
                }

                if (historyPosition < 0L) {
                    historyPosition = 0L;
                }
            }

            if (historyPosition > 0L) {
                seekTo((int) historyPosition, false);
            }
        }
    }

    /**
     * Returns false only when the ad is not skipped, history is on, and either there is no
     * activity or the item is not a file source, the user is not a member, the isActive cache
     * check is off, box mode is off, the ad item is not remote, there is no video item and
     * streamId is not "10". play requests no ad while this is true.
     */
    private boolean isAdPending() {
        boolean result = true;
        if (!skipAdFlag && historyEnabled) {
            if (activity == null) {
                result = false;
            } else if (!isFileSource() && !UserPrefs.isMember(getContext())
                    && !UnicomCache.isActive(getContext()) && !isBoxMode()
                    && !isRemoteAd() && !hasVideoItem()
                    && (playItem == null || !"10".equals(playItem.streamId))) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Passes start=false, so seekTo makes no seek-start report.
     */
    final void resumePlayedTime() {
        AppLog.debug("playedTime:" + playedTime);
        if (playedTime > 0) {
            seekTo(playedTime, false);
        }
    }

    /**
     * Resets without keeping the seek position; each source setter calls this first.
     */
    private void resetPlayerState() {
        resetPlayback(false);
    }

    /**
     * Only logs without an activity; otherwise posts a playback check to the UI thread.
     */
    private void playLocal() {
        if (activity != null) {
            refreshPlayback();
        } else {
            AppLog.debug("ChannelVideoView play playLocalVideo...");
        }
    }

    /**
     * Asks the download navigator for its next download; null when none is set.
     */
    private DownloadInfo currentDownloadInfo() {
        DownloadCursorNavigator navigator = getDownloadNavigator();
        return navigator != null ? navigator.getNextItem() : null;
    }

    /**
     * Moves a scheduled live item on to its next program and plays it from the live edge; items
     * without a schedule are left alone.
     */
    final void changeLiveSource() {
        if (playItem != null && playItem.liveInfo != null && playItem.liveInfo.schedules != null) {
            stop(true);
            seekPosition = 0;
            keepPosition = false;
            rotateLiveSource();
            play();
            AppLog.error("---live change---");
        }
    }

    /**
     * Maps a stream id to a play-mode code: 0, 5 and 6 give 1, 1 gives 2, 2 gives 3, 3 gives 4,
     * and any other value, including -1, gives 0.
     */
    public static int toPlayModeCode(int type) {
        int code = 2;
        if (type != 6 && type != 5 && type != 0) {
            if (type != 1) {
                code = type == 2 ? 3 : type == 3 ? 4 : 0;
            }
        } else {
            code = 1;
        }
        return code;
    }

    private static HistoryRecord getHistoryRecord(Context context, String key) {
        HistoryManager manager = new HistoryManager(context);
        return !TextUtils.isEmpty(key) ? manager.findByKey(key) : null;
    }

    /**
     * Synced lookup for the logged-in user by vid; a record only counts when its subId equals the
     * ad item id, so a record for another sub item of the same video is ignored, and an id of 0
     * finds nothing.
     */
    private static ChannelHistoryRecord getChannelRecord(Context context, VideoInfo videoInfo, AdItem adItem) {
        ChannelHistoryRecord result = null;
        if (UserPrefs.isLoggedIn(context)) {
            String userName = UserPrefs.getUserName(context);
            if (!TextUtils.isEmpty(userName) && videoInfo != null && adItem != null && adItem.getId() != 0L) {
                ChannelHistoryRecord record = SyncStore.getInstance(context)
                        .findRecord(userName, "" + videoInfo.getVid());
                if (record != null && record.subId.equals("" + adItem.getId())) {
                    result = record;
                }
            }
        }
        return result;
    }

    /**
     * Builds a synced Recent record for a logged-in user with a nonempty name. Position and
     * duration are kept in whole seconds, so 2,700,000 ms becomes 2700. Flag bit 1 marks a
     * collection with several episodes, or one episode whose id differs from the collection vid;
     * bit 4 marks a VIP flag of "1". The record gets a fresh UUID and syncState 1.
     */
    private static void storeChannelRecord(Context context, VideoInfo videoInfo, AdItem adItem, long position,
            long duration) {
        if (videoInfo != null && adItem != null && UserPrefs.isLoggedIn(context)) {
            String userName = UserPrefs.getUserName(context);
            if (!TextUtils.isEmpty(userName)) {
                ChannelHistoryRecord record = new ChannelHistoryRecord();
                record.uuid = UUID.randomUUID().toString();
                record.device = "3";
                record.platform = "16";
                record.platformCode = 16 + "";
                record.id = "" + videoInfo.getVid();
                record.videoType = videoInfo.getVideoType();
                record.name = videoInfo.getTitle();
                record.subId = "" + adItem.getId();
                record.subName = SyncStore.buildSubTitle(videoInfo, adItem);
                record.duration = (int) (duration / 1000L);
                record.position = (int) (position / 1000L);
                record.modifyTime = SyncClient.getFileTime(context, userName, "Recent");
                record.syncState = 1;
                record.deleted = 0;
                record.type = "Recent";
                record.user = userName;
                int flags = record.flags;
                if (videoInfo != null && videoInfo instanceof VideoCollection) {
                    VideoCollection collection = (VideoCollection) videoInfo;
                    if (collection.getEpisodes().size() > 1) {
                        flags |= 1;
                    } else if (collection.getEpisodes().size() == 1
                            && collection.getVid() != collection.getEpisodes().get(0).getId()) {
                        flags |= 1;
                    }
                }
                record.flags = videoInfo != null && videoInfo.getVipFlag() != null
                        && "1".equalsIgnoreCase(videoInfo.getVipFlag()) ? flags | 4 : flags;
                record.recordTag = videoInfo.getRecordTag();
                SyncStore.getInstance(context).saveRecord(record, false);
            }
        }
    }

    /**
     * The findItem check is needed because toTypeIndex maps types 2 to 4 without checking
     * presence.
     */
    private boolean hasSourceAt(PlayInfo2 boxPlay, int type) {
        return boxPlay != null && boxPlay.findItem(toTypeIndex(boxPlay, type)) != null;
    }

    /**
     * Local history is looked up by the ad item id narrowed to int; an id of 0 or no ad item finds
     * nothing.
     */
    private static HistoryRecord findHistoryRecord(Context context, VideoInfo videoInfo, AdItem adItem) {
        HistoryManager manager = new HistoryManager(context);
        return adItem != null && adItem.getId() != 0L
                ? manager.findById(Integer.valueOf((int) adItem.getId())) : null;
    }

    /**
     * With an activity and the ad phase no longer blocking, VideoPlayTask plays the URI on the UI
     * thread; otherwise the URI is stored in adUrl, where a later setAdState(false, true) picks it
     * up.
     */
    void playUriOnUi(Uri uri) {
        if (activity != null && !isAdInactive()) {
            activity.runOnUiThread(new VideoPlayTask(this, uri));
        } else {
            AppLog.error("mActivity == null" + playerClass);
            setAdUrl(uri.toString());
        }
    }

    /**
     * Adds the seek listener and the reporter's player listener after the content listeners; the
     * player argument is not read.
     */
    private void resetPlayerListeners(VideoPlayer player) {
        setListener(seekCompleteListener);
        if (dacHelper != null) {
            setListener(dacHelper.getPlayerListener());
        }
    }

    /**
     * initPlaylinkFinder must have run first, since it creates the finder.
     */
    void loadAdPage(String uri) {
        adLoader.loadPage(uri);
    }

    /**
     * Appends a 30 s ad-time parameter, turns the URL into a P2P URI and starts M3u8CacheThread
     * for it; null gives an empty string and starts no thread.
     */
    String buildP2pPlayUrl(String url) {
        String playUrl;
        if (url == null) {
            playUrl = "";
        } else {
            playUrl = PlayUrlBuilder.toPpvodUri(url + "&p2p.advtime=30");
            new M3u8CacheThread(this, playUrl).start();
        }
        return playUrl;
    }

    /**
     * Plays a direct URL. On CPU architecture 1 the compatible player and its native library are
     * chosen. The reporter gets end code 5 for a URI with a non-file scheme and 4 for a file URI
     * or a bare path, which is also written to the local play log; "/sdcard/a.mp4" gives 4 and an
     * http URL gives 5.
     */
    private void playUrl(String url) {
        if (DeviceUtils.getCpuArch(super.getContext()) == 1) {
            playerClass = CompatVideoPlayer.class;
            MeetSDK.PPBoxLibName = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
        }
        Uri uri = Uri.parse(url);
        if (dacHelper != null) {
            String scheme = uri.getScheme();
            if (scheme != null && !scheme.equalsIgnoreCase("file")) {
                dacHelper.playEndCode = "5";
            } else {
                dacHelper.playEndCode = "4";
                LocalPlayLog.record(getContext(), url);
            }
            int cpuArch = MeetSDK.GetCpuArchNumber();
            dacHelper.cpuArch = Integer.toString(cpuArch);
        }
        playVideo(uri);
    }

    /**
     * Ends the current reporting session and starts a new one. On the first reset the id is
     * created before finishPlayback; on later ones finishPlayback runs while the previous id is
     * still set and the new id follows. In playMode 1 the selected stream is dropped so the next
     * resolve picks a default again.
     */
    private void resetPlayback(boolean keep) {
        AppLog.debug("reset");
        keepPosition = keep;
        if (!keep) {
            seekPosition = 0;
        }
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            finishPlayback();
        } else {
            finishPlayback();
            sessionId = UUID.randomUUID().toString();
        }
        if (playMode == 1) {
            channelIndex = -1;
        }
        forcePlayAtStart = false;
        historyEnabled = true;
        playerClass = null;
        httpMp4Flag = false;
        toast = null;
        if (playerLogo != null) {
            playerLogo.showLogo((PlayInfo2) null);
        }
    }

    /**
     * In time-shift mode a zero seekPosition is set to the whole window, so playback begins at the
     * oldest point: with liveDuration 1,800,000, getCurrentPosition reports 0.
     */
    void playLiveVideo(String url) {
        if (activity == null) {
            AppLog.error("mActivity == null");
        } else {
            if (seekPosition == 0 && liveDuration > 0) {
                seekPosition = liveDuration;
            }
            playUriOnUi(Uri.parse(url));
        }
    }

    /**
     * Picks the fetch by box mode and hands the play id and stats of the result to the reporter.
     */
    private PlayInfo2 getPlayInfo(int channelId) {
        PlayInfo2 playInfo2;
        if (boxMode) {
            playInfo2 = fetchBoxPlayInfo(channelId);
        } else {
            playInfo2 = fetchLivePlayInfo(channelId);
        }
        if (dacHelper != null && playInfo2 != null) {
            dacHelper.boxPlayId = playInfo2.playId;
            if (playInfo2.playStats != null) {
                dacHelper.setPlayStats(playInfo2.playStats);
            }
        }
        return playInfo2;
    }

    /**
     * Refetches only when there is no cached info, the channel differs or the item is live, so
     * live items get fresh info on every call. Without an activity at that point it returns null
     * and keeps the cache; a successful fetch stamps boxPlayStartTime.
     */
    private PlayInfo2 fetchLivePlayInfo(int channelId) {
        if (boxPlay == null || boxPlay.channel == null || !("" + channelId).equals(boxPlay.channel.id)
                || isLive()) {
            if (activity == null) {
                return null;
            }
            String variant = PlayInfo2.buildVariantName("phone.android", false, UserPrefs.isMember(getContext()),
                    false);
            boxPlay = DataFacade.getInstance(activity)
                    .fetchPlayUrlAlt("" + channelId, variant, sessionId, ApiUrls.deviceType.toString(), true, false,
                    PlayerEngineUtil.getEngineInfo(getContext()));
            if (boxPlay != null) {
                boxPlayStartTime = SystemClock.elapsedRealtime();
            }
        }
        return boxPlay;
    }

    /**
     * Same caching as fetchLivePlayInfo, but through fetchPlayUrl and without stamping
     * boxPlayStartTime.
     */
    private PlayInfo2 fetchBoxPlayInfo(int channelId) {
        if (boxPlay == null || boxPlay.channel == null || !("" + channelId).equals(boxPlay.channel.id)
                || isLive()) {
            if (activity == null) {
                return null;
            }
            String variant = PlayInfo2.buildVariantName("phone.android", false, UserPrefs.isMember(getContext()),
                    false);
            boxPlay = DataFacade.getInstance(activity)
                    .fetchPlayUrl("" + channelId, variant, sessionId, ApiUrls.deviceType.toString(), true, false,
                    PlayerEngineUtil.getEngineInfo(getContext()));
        }
        return boxPlay;
    }

    public void onResetHook() {
    }

    /**
     * Empty without a source or activity; box mode takes the title from the video info, other
     * modes from the source.
     */
    public String getTitle() {
        if (playItem != null && activity != null) {
            return isBoxMode()
                    ? (playItem.videoInfo == null ? "" : playItem.videoInfo.getTitle())
                    : playItem.getTitle(activity);
        }
        return "";
    }

    public boolean isRemoteAd() {
        return getAdItem() != null && getAdItem().isRemote();
    }

    public boolean isFallbackAd() {
        return getAdItem() != null && getAdItem().isFallback();
    }

    public boolean hasVideoItem() {
        return getVideoItem() != null;
    }

    /**
     * Stream id -2 means local; 9 means local when there is no ad item; otherwise the file path
     * must have a file scheme. streamId and file path must both be nonempty, and streamId must
     * parse as an integer after trimming; a path that cannot be parsed gives false.
     */
    public boolean isLocalFile() {
        boolean isLocal = false;
        if (playItem != null && !TextUtils.isEmpty(playItem.streamId)
                && !TextUtils.isEmpty(playItem.getFilePath())) {
            boolean localByStreamId;
            switch (Integer.valueOf(playItem.streamId.trim())) {
                case -2:
                    localByStreamId = true;
                    break;
                case 9:
                    localByStreamId = getAdItem() == null;
                    break;
                default:
                    localByStreamId = false;
                    break;
            }
            if (!localByStreamId) {
                boolean fileScheme;
                try {
                    fileScheme = "file".equalsIgnoreCase(Uri.parse(playItem.getFilePath()).getScheme());
                } catch (Exception e) {
                    return isLocal;
                }
                isLocal = fileScheme;
            } else {
                isLocal = true;
            }
        }
        return isLocal;
    }

    /**
     * Also stops the reporter's view timer and drops any pending handler message 1, which start
     * sends again.
     */
    @Override
    public void pause() {
        super.pause();
        if (dacHelper != null && dacHelper.getViewTimer() != null) {
            dacHelper.getViewTimer().stop();
        }
        handler.removeMessages(1);
    }

    /**
     * Refuses while the activity is paused. Before content has started (see isPlaybackStarted) it
     * only starts the player. Once content has started, a successful start reports status 7, tells
     * the controller, restarts handler message 1 and resumes the view timer; this branch relies on
     * init having created dacHelper.
     */
    @Override
    public boolean start() {
        boolean start = false;
        if (activityPaused) {
            AppLog.info("isActivityPause");
        } else if (!isPlaybackStarted()) {
            AppLog.info("~~~ start add~~~");
            start = super.start();
        } else {
            AppLog.info("~~~ start play~~~");
            start = super.start();
            AppLog.debug("start:" + start);
            if (start) {
                dacHelper.onStatusChanged(7);
                if (statusListener != null) {
                    statusListener.onIndexChanged(7);
                }
                if (playerController != null) {
                    playerController.onPlayResult(false);
                }
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                if (dacHelper.getViewTimer() != null) {
                    dacHelper.getViewTimer().start();
                }
            }
        }
        return start;
    }

    public LiveInfo getLiveInfo() {
        return playItem == null ? null : playItem.liveInfo;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public VideoPlayerController getPlayerController() {
        return playerController;
    }

    public com.zalnera.androidphone.ui.videoplayer.PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    public PlaybackReporter getDacHelper() {
        return dacHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    public VideoInfo getVideoInfo() {
        return playItem == null ? null : playItem.videoInfo;
    }

    public AdItem getAdItem() {
        return playItem == null ? null : playItem.programInfo;
    }

    public VideoItem getVideoItem() {
        return playItem == null ? null : playItem.qudianInfo;
    }

    public PlayMode getPlayMode() {
        return playItem == null ? PlayMode.PLAYMODE_UNKNOWN : playItem.getPlayMode();
    }

    public boolean isFileSource() {
        return playItem == null ? false : playItem.isFileSource();
    }

    @Override
    public boolean isLive() {
        return playItem == null ? false : playItem.isLive();
    }

    public boolean isTimeShifting() {
        return isLive() && liveDuration != 0;
    }

    public boolean isPlayable() {
        return playItem == null ? false : playItem.isPlayable();
    }

    public PlaySource getPlaySource() {
        return playItem;
    }

    /**
     * Posts PlaybackCheckTask; nothing happens without an activity.
     */
    public void checkPlayback() {
        if (activity != null) {
            activity.runOnUiThread(new PlaybackCheckTask(this));
        }
    }

    /**
     * Status 0 means not started, status 2 means started, and status 1 defers to adPlaying. play
     * sets status 2 when it plays a file or requests no ad.
     */
    public boolean isPlaybackStarted() {
        return adStatus == adStatusIdle ? false : adStatus == adStatusPaused ? true : adPlaying;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Switches definition. For remote ad items position is taken as stream id plus one, so 3
     * selects id 2; otherwise toTypeIndex maps it, where 3 also gives id 2. Nothing happens for an
     * unknown or already selected id. The switch keeps seekPosition, turns history off so no ad is
     * requested and the chosen id is preferred, and plays again; record also saves the type as the
     * preferred quality.
     */
    public void selectChannel(int position, boolean record) {
        int channelIndex;
        if (isRemoteAd()) {
            channelIndex = position - 1;
        } else {
            channelIndex = getSourceIndex(position);
        }
        if (channelIndex >= 0 && channelIndex != this.channelIndex) {
            stop(true);
            if (record) {
                DownloadConfig.savePlayerQuality(getContext(), position);
            }
            resetPlayback(true);
            historyEnabled = false;
            this.channelIndex = channelIndex;
            play();
        }
    }

    /**
     * Creates only the timers that are missing, both starting at the given elapsedRealtime value.
     */
    public void initDacTimers(long start) {
        AppLog.debug("dacHelper is null: " + (dacHelper == null));
        if (dacHelper != null) {
            AppLog.debug("dacHelper start: " + start);
            dacHelper.pendingTimer = dacHelper.pendingTimer == null ? new PlayTimer(start) : dacHelper.pendingTimer;
            dacHelper.playStartTimer = dacHelper.playStartTimer == null
                    ? new PlayTimer(start) : dacHelper.playStartTimer;
        }
    }

    /**
     * Must run before play: stores the activity and layout, reads the push id and the "ks" title
     * from the launching intent and creates a fresh reporter.
     */
    public void init(Activity activity, VideoPlayerController controller, RelativeLayout layoutContainer) {
        this.activity = activity;
        this.layoutContainer = layoutContainer;
        pushIdExtra = activity.getIntent().getStringExtra("push_id");
        dacHelper = new PlaybackReporter(this);
        dacHelper.customTitle = activity.getIntent().getStringExtra("ks");
        if (dacHelper != null) {
            dacHelper.resetPlayState();
        }
    }

    /**
     * Records the URI in adUrl for replay, installs the content listeners in place of any ad
     * listeners, reports state 3 and hands the URI to playerClass, or the default player when it
     * is null.
     */
    public void playVideo(Uri uri) {
        setAdUrl(uri.toString());
        super.setListener(completionListener);
        super.setListener(playerErrorListener);
        super.setListener(preparedListener);
        resetPlayerListeners((VideoPlayer) null);
        statistics.onPlayStateChanged(3);
        super.setVideoSource(playerClass, uri);
    }

    /**
     * Each source setter resets first, so the seek position, session id and player class start
     * fresh for the new item.
     */
    public void setPlaySourceUri(Uri uri, String streamId) {
        resetPlayerState();
        playItem = new PlaySource(uri);
        playItem.streamId = streamId;
    }

    /**
     * Adds the view full size to the main content layout and slides it up from the bottom edge
     * over 600 ms; freeAdShown records that it is on screen.
     */
    public void showAdView(View child) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        ((ViewGroup) activity.findViewById(R.id.mainLayout_content)).addView(child, params);
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(600L);
        anim.setFillAfter(true);
        child.startAnimation(anim);
        freeAdShown = true;
    }

    public void setDataReadyCallback(DataReadyCallback callback) {
        this.dataReadyCallback = callback;
    }

    public void setDownloadNavigator(DownloadCursorNavigator downloadNavigator) {
        this.downloadNavigator = downloadNavigator;
    }

    public void setStatusListener(PlaylistCallback statusCallback) {
        this.statusListener = statusCallback;
    }

    public void setUriNavigator(UriCursorNavigator uriNavigator) {
        this.uriNavigator = uriNavigator;
    }

    public void setLayoutCallback(PlayerCallback callback) {
        this.layoutCallback = callback;
    }

    public void setDownloadSource(DownloadInfo downloadInfo, String streamId) {
        resetPlayerState();
        playItem = new PlaySource(downloadInfo);
        playItem.streamId = streamId;
    }

    public void setPlayerLogo(PlayerLogo playerLogo) {
        this.playerLogo = playerLogo;
    }

    public void setPlaySource(PlaySource item) {
        resetPlayerState();
        this.playItem = item;
    }

    public void setPlayerCallback(com.zalnera.androidphone.ui.videoplayer.PlayerCallback callback) {
        if (callback != null) {
            this.playerCallback = callback;
        }
    }

    public void setSubtitleView(SubtitleTextView subtitle) {
        this.subtitleView = subtitle;
    }

    public void setPlayerController(VideoPlayerController controller) {
        this.playerController = controller;
    }

    public void playVideoInfo(VideoInfo videoInfo, AdItem program, String streamId, String pageUrl) {
        resetPlayerState();
        playItem = new PlaySource(videoInfo, program);
        playItem.streamId = streamId;
        playItem.pageUrl = pageUrl;
    }

    public void playLive(LiveInfo liveInfo, String streamId, String pageUrl) {
        resetPlayerState();
        playItem = new PlaySource(liveInfo);
        playItem.streamId = streamId;
        playItem.pageUrl = pageUrl;
    }

    public void playVideoItem(VideoItem videoItem, VideoInfo videoInfo, AdItem programInfo, String streamId) {
        resetPlayerState();
        playItem = new PlaySource(videoItem, videoInfo, programInfo);
        playItem.streamId = streamId;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setBoxMode(boolean value) {
        this.boxMode = value;
    }

    /**
     * finish true sets status 1; false sets status 2 and, when a URL was parked by playUriOnUi and
     * ready is true, plays it now. play passes ready false, which changes state only.
     */
    public void setAdState(boolean finish, boolean ready) {
        adStatus = finish ? adStatusPlaying : adStatusPaused;
        if (adUrl != null && !finish) {
            AppLog.info("liming condition signal setAdExist:");
            if (ready) {
                playUriOnUi(Uri.parse(adUrl));
            }
        }
    }

    public boolean isBoxMode() {
        return boxMode;
    }

    public boolean switchItem(AdItem programInfo) {
        return switchItem(programInfo, false);
    }

    /**
     * Without force, a non-remote current program with the same id is left alone and false is
     * returned; otherwise playback stops and restarts on the new program. A throw, for example
     * with no current program, is logged and true is still returned.
     */
    public boolean switchItem(AdItem programInfo, boolean force) {
        boolean switched = true;
        try {
            if (!force && !playItem.programInfo.isRemote() && playItem.programInfo.getId() == programInfo.getId()) {
                switched = false;
            } else {
                stop(true);
                playVideoInfo(getVideoInfo(), programInfo, playItem.streamId, playItem.pageUrl);
                play();
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return switched;
    }

    /**
     * Stops any previous ad presenter and starts a new one, then puts the ad state back to 0 so
     * content waits for setAdState. False when there is no video or live info to build a request
     * from.
     */
    public boolean startAd(AdViewListener listener) {
        if (adControlListener != null) {
            adControlListener.onStop();
        }
        AdRequest2 request = buildAdRequest();
        boolean started;
        if (request == null) {
            started = false;
        } else {
            adWorker = new AdPresenter(getActivity());
            adControlListener = adWorker.getControlListener();
            adWorker.start(request, listener);
            resetAdState();
            started = true;
        }
        return started;
    }

    public String getBandwidthType() {
        if (boxPlay != null) {
            Endpoint end = boxPlay.findEndpoint(channelIndex);
            if (end != null) {
                return end.bandwidthType;
            }
        }
        return null;
    }

    public String getBitrateText() {
        if (boxPlay != null) {
            StreamItem info = boxPlay.findItem(channelIndex);
            if (info != null) {
                return "" + info.name;
            }
        }
        return "";
    }

    /**
     * If still buffering and the reporter does not already mark a stall, message 3 is sent after 3
     * s; onBufferingEnd cancels it, so only buffering that lasts longer reaches the handler.
     */
    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        if (statistics != null) {
            statistics.onPlayStateChanged(701);
        }
        if (isBuffering() && dacHelper != null && !dacHelper.isStalled()) {
            AppLog.error("-----in buffing...");
            handler.sendEmptyMessageDelayed(3, 3000L);
        }
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        if (statistics != null) {
            statistics.onPlayStateChanged(702);
        }
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
    }

    /**
     * The endpoint date plus time since the play info arrived; the device clock when there is no
     * info or endpoint.
     */
    public long getServerTime() {
        long time;
        try {
            Endpoint end = boxPlay.findEndpoint(channelIndex);
            time = new Date(end.date).getTime() + getTimeOffset();
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Only in time-shift mode: parses the live item's start date and time into ms; 0 otherwise or
     * when parsing fails.
     */
    public long getLiveStartTime() {
        long start = 0L;
        try {
            if (liveDuration > 0) {
                LiveInfo info = getLiveInfo();
                if (info != null) {
                    start = DateUtils3.parseDate(info.startDate + " " + info.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
                }
            }
        } catch (Exception e) {
            // an unparsable start time leaves the result at 0
        }
        return start;
    }

    /**
     * elapsedRealtime minus lastUpdate, so lastUpdate must come from the same clock; 0 without
     * play info. Added to server time and to live seek positions.
     */
    public long getTimeOffset() {
        return boxPlay == null ? 0L : SystemClock.elapsedRealtime() - boxPlay.lastUpdate;
    }

    public void resetDacTimers() {
        initDacTimers(SystemClock.elapsedRealtime());
    }

    /**
     * Stops the pending timer as successful and stores its elapsed time as the UI init duration;
     * play calls this on every start.
     */
    public void startDacTimer() {
        if (dacHelper != null && dacHelper.pendingTimer != null) {
            dacHelper.pendingTimer.stop(true);
            dacHelper.uiInitDuration = dacHelper.pendingTimer.getElapsed();
        }
    }

    /**
     * True while server time lies inside the parsed multi-audio window, more than one audio stream
     * exists and no multi-audio seek has happened. Server time comes from the channel, else the
     * device clock; a parse failure leaves the end at 0, which gives false.
     */
    public boolean hasMultiAudio() {
        long now = System.currentTimeMillis();
        if (boxPlay != null && boxPlay.channel != null) {
            now = boxPlay.channel.serverTime;
        }
        long endTime = 0L;
        boolean support;
        if (boxPlay != null && boxPlay.multiAudioStart != null && boxPlay.multiAudioEnd != null) {
            long startTime = now;
            try {
                startTime = DateUtils3.parseDate(boxPlay.multiAudioStart, "yyyy-MM-dd HH:mm:ss").getTime();
                endTime = DateUtils3.parseDate(boxPlay.multiAudioEnd, "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (Exception e) {
                AppLog.error("hasMultiAudioStream error!");
            }
            support = !multiAudioFlag && boxPlay.audioStreams.size() > 1 && startTime <= now && endTime > now;
        } else {
            support = false;
        }
        return support;
    }

    /**
     * Stops the ad presenter and sets enabled on the cache task when one exists.
     */
    public void cancelAdPlay() {
        if (adControlListener != null) {
            adControlListener.onStop();
        }
        if (cacheTask != null) {
            cacheTask.enabled = true;
        }
    }

    /**
     * For items with a program, whether a next program exists; for file sources without one,
     * whether the URI navigator has more.
     */
    public boolean hasAd() {
        boolean adFlag = false;
        if (getPlaySource() != null && getPlaySource().programInfo != null) {
            if (playItem.getNextProgram() != null) {
                adFlag = true;
            }
        } else if (isFileSource()) {
            adFlag = hasNextUri();
        }
        return adFlag;
    }

    public UriCursorNavigator getUriNavigator() {
        return uriNavigator;
    }

    /**
     * Removes the view at once, then starts the slide-down animation on the detached view and
     * pauses the WebView inside it through reflection; the view must be an AdWebView. Reflection
     * failures are printed and otherwise ignored.
     */
    public void removeAdView(View view) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
        ((ViewGroup) activity.findViewById(R.id.mainLayout_content)).removeView(view);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(600L);
        anim.setFillAfter(true);
        view.startAnimation(anim);
        freeAdShown = false;
        WebView wv = ((AdWebView) view).webView;
        try {
            wv.getClass().getMethod("onPause").invoke(wv, (Object[]) null);
            wv.getClass().getMethod("pauseTimers").invoke(wv, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the URL as the pending key, marks content as not playing and plays it through the ad
     * listeners.
     */
    public void playVideoAd(String uri) {
        setPendingKey(uri);
        AppLog.info("liming condition playVideoAd");
        setAdPlaying(false);
        playUrlSafely(uri);
    }

    public void setAdPlaying(boolean playing) {
        adPlaying = playing;
    }

    /**
     * Live items take the position as a point on the 0 to duration timeline and store its distance
     * from the end in seekPosition. In plain live or timeShiftFlag mode the position is clamped:
     * below 100 becomes 100, within 100 of the end becomes the end, and seekPosition is at least
     * 1. With duration 1,800,000, seeking to 1,200,000 stores 600,000 and seeking to 1,799,950
     * stores 1.
     */
    @Override
    public boolean seekTo(int seekPosition, boolean start) {
        lastSeekTime = SystemClock.elapsedRealtime();
        boolean ret;
        if (isLive()) {
            if (liveDuration == 0 || timeShiftFlag) {
                if (seekPosition < 100) {
                    seekPosition = 100;
                }
                int max = getDuration();
                if (seekPosition > max - 100) {
                    seekPosition = max;
                }
                this.seekPosition = max - seekPosition;
                if (this.seekPosition <= 0) {
                    this.seekPosition = 1;
                }

                // For a channel-type 0 live item with several audio streams, estimates the
                // wall-clock time being watched as server time plus time since fetch minus
                // seekPosition, and hides the action button. If that is before the multi-audio
                // start and audioStreamIndex is positive, the item is replayed with that audio
                // stream.
                LiveInfo liveInfo = getLiveInfo();
                if (liveInfo != null && liveInfo.getChannelType() == 0 && boxPlay != null
                        && boxPlay.audioStreams.size() > 1 && boxPlay.multiAudioStart != null) {
                    try {
                        long now = boxPlay.channel != null ? boxPlay.channel.serverTime : System.currentTimeMillis();
                        if (boxPlayStartTime <= 0L) {
                            boxPlayStartTime = System.currentTimeMillis();
                        }
                        Date date = DateUtils3.parseDate(boxPlay.multiAudioStart, "yyyy-MM-dd HH:mm:ss");
                        long playTime = now + SystemClock.elapsedRealtime() - boxPlayStartTime - this.seekPosition;
                        multiAudioFlag = true;
                        Button button = playerController.getActionButton();
                        if (button != null) {
                            button.setVisibility(View.GONE);
                        }
                        if (date.getTime() > playTime && audioStreamIndex > 0) {
                            liveInfo.setAudioIndex(audioStreamIndex);
                            play();
                            return true;
                        }
                    } catch (Exception e) {
                        AppLog.error("sport live drag error ");
                    }
                }
                // When shouldReplayOnSeek holds, the stream is reopened at the new seekPosition:
                // through play when the isActive cache check holds, otherwise by rebuilding the
                // URL and passing it to playLiveVideo.
                if (shouldReplayOnSeek()) {
                    stop(true);
                    if (UnicomCache.isActive(getContext())) {
                        play();
                    } else {
                        playerController.onPlayResult(true);
                        playLiveVideo(PlayUrlBuilder.buildZalnera3PlayUrl(currentPlayUrl()));
                    }
                    return true;
                }
                // Otherwise the player seeks within the current stream, shifted by the time since
                // the play info was fetched.
                ret = super.seekTo((int) getTimeOffset() + seekPosition, start);
                AppLog.error("-----seek to:" + seekPosition / 1000);
                statistics.onBufferProgress((int) (seekPosition * 100.0F / getDuration()));
                return ret;
            }
            // In time-shift mode without timeShiftFlag the distance from the window end is stored
            // and the player seeks to the position directly.
            this.seekPosition = liveDuration - seekPosition;
        }
        ret = super.seekTo(seekPosition, start);
        AppLog.debug("seek to:" + seekPosition / 1000);
        statistics.onBufferProgress((int) (seekPosition * 100.0F / getDuration()));
        // The seek-start report is made only for successful seeks that were asked to start
        // playback.
        if (start && ret) {
            notifySeekStart();
        }
        return ret;
    }

    public int getSourceIndex(int type) {
        return toTypeIndex(boxPlay, type);
    }

    public DownloadCursorNavigator getDownloadNavigator() {
        return downloadNavigator;
    }

    /**
     * Only URLs that MediaUrlUtil accepts are played; they use the ad listeners and the default
     * player class.
     */
    public void playUrlSafely(String url) {
        if (url != null && !"".equals(url) && MediaUrlUtil.isMediaUrl(url)) {
            super.setListener(adCompletionListener);
            super.setListener(adErrorListener);
            super.setListener(adPreparedListener);
            super.setVideoSource(null, Uri.parse(url));
        }
    }

    /**
     * Before the player stops: stops the HTTP MP4 service if flagged, clears the stored URL and
     * flag on clear, stops the view timer and message 1, and stops the HTTP server for end code 2.
     * Content that has started saves its real position; otherwise the ad presenter is stopped and
     * history is re-saved at its existing point. Listeners then get status 10.
     */
    @Override
    public void stop(boolean clear) {
        AppLog.debug("isHttpMp4: " + httpMp4Flag);
        if (httpMp4Flag) {
            PlayerEngineUtil.stopHttpMp4(getContext().getApplicationContext());
        }
        if (clear) {
            httpMp4Flag = false;
            setAdUrl((String) null);
        }
        if (dacHelper != null && dacHelper.getViewTimer() != null) {
            dacHelper.getViewTimer().stop();
        }
        handler.removeMessages(1);
        if (isEndCodeTwo()) {
            PlayUrlBuilder.stopHttpServer();
        }
        if (isPlaybackStarted()) {
            savePlayback((long) getCurrentPosition(), getDuration());
            AppLog.info("liming saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:"
                    + getDuration());
        } else {
            AppLog.debug("liming \u5e7f\u544a\u8fd8\u672a\u7ed3\u675f");
            savePlayback(0L, 0);
            AppLog.info("liming saveHistory getCurrentPosition:" + getCurrentPosition() + " getDuration:"
                    + getDuration());
            if (adControlListener != null) {
                adControlListener.onStop();
            }
        }
        if (statusListener != null) {
            statusListener.onIndexChanged(10);
        }
        super.stop(clear);
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void selectChannelAndSave(int type) {
        selectChannel(type, true);
    }

    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }

    /**
     * Marks content as playing; true also posts a playback check.
     */
    public void setAdPlayingAndPlay(boolean playing) {
        this.adPlaying = playing;
        if (playing) {
            playLocal();
        }
    }

    public PlayInfo2 getBoxPlay() {
        return boxPlay;
    }

    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    public boolean hasSource(int type) {
        return hasSourceAt(boxPlay, type);
    }

    /**
     * Needs a controller: shows it, resumes the ad presenter and starts the player.
     */
    public void resumeAfterAd() {
        playerController.show();
        if (adControlListener != null) {
            adControlListener.onPlay();
        }
        start();
    }

    public void setForceSeekTo(int forceSeekTo) {
        this.forceSeekTo = forceSeekTo;
    }

    public void setSkipAdFlag(boolean skipAdFlag) {
        this.skipAdFlag = skipAdFlag;
    }

    public void resetAdState() {
        this.adPlaying = false;
        this.adStatus = adStatusIdle;
    }

    /**
     * Stops without clearing the stored URL, then reopens in the given mode.
     */
    @Override
    public void restart(int mode) {
        stop(false);
        openVideo(mode);
    }

    public void playImageAd() {
        AppLog.info("liming condition playImageAd");
        setAdPlaying(false);
    }

    /**
     * Video items send the vid, catalog name and a duration in seconds from the ad item's minutes,
     * so 45 becomes 2700; live items send the live id with a fixed 1800 s; anything else gives
     * null. The session id is the second argument in both cases.
     */
    public AdRequest2 buildAdRequest() {
        AdRequest2 request;
        if (getVideoInfo() != null) {
            String id = "" + getVideoInfo().getVid();
            String vid = getSessionId();
            String name = getVideoInfo().getCatalogName();
            double duration = getAdItem() == null ? 0.0 : getAdItem().durationMinutes * 60.0;
            request = new AdRequest2("300001", vid, id, name, (long) duration);
        } else if (getLiveInfo() != null) {
            String id = "" + getLiveInfo().getId();
            String vid = getSessionId();
            request = new AdRequest2("300001", vid, id, "", 1800L);
        } else {
            request = null;
        }
        return request;
    }

    /**
     * Status 1 while content is not marked as playing.
     */
    public boolean isAdShowing() {
        return adStatus == adStatusPlaying && !adPlaying;
    }

    public boolean isAdIdle() {
        return adStatus == adStatusIdle;
    }

    /**
     * Closes the reporter's play session and restarts its timers from now.
     */
    public void finishPlayback() {
        if (dacHelper != null) {
            dacHelper.endPlaybackLast();
            resetDacTimers();
        }
    }

    /**
     * Needs a controller. Shows it, re-saves history, stops the pending timer and reports state 0.
     * File sources skip the ad phase and play their path at once. Other items request an ad unless
     * isAdPending holds; when none is requested or it fails to start, status 2 lets resolved URLs
     * play straight away. The hint view is attached only when an ad is allowed, then live or
     * channel playback starts on a worker thread.
     */
    public void play() {
        AppLog.error("~~~ ChannelVideoView.play()");
        playerController.setVisibility(View.VISIBLE);
        playerController.onPlayResult(true);
        savePlayback(0L, 0);
        startDacTimer();
        statistics.onPlayStateChanged(0);
        if (playItem != null && playItem.isFileSource()) {
            String filePath = playItem.getFilePath();
            AppLog.debug("ChannelVideoView play playLocalVideo...");
            setAdState(false, false);
            playUrl(filePath);
        } else {
            if (isAdPending() || !startAd(adViewListener)) {
                setAdState(false, false);
            }
            if (!isAdPending()) {
                attachHintView((ViewGroup) playerController);
            }
            if (isLive()) {
                startLivePlayback(playItem.liveInfo);
                if (layoutCallback != null) {
                    layoutCallback.onVideoChanged(playItem.liveInfo);
                }
            } else {
                startPlayback();
            }
        }
    }

    public void refreshPlayback() {
        checkPlayback();
    }

    /**
     * Must run before loadAdPage; results go to PlaylinkCallback.
     */
    public void initPlaylinkFinder() {
        adLoader = new PlayLinkFinder(activity);
        adLoader.setListener(playLinkListener);
    }

    /**
     * Returns false, so this view consumes no touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Resets the session, drops message 1 and clears the activity, after which checkPlayback,
     * showPlayer and playLiveVideo do nothing.
     */
    public void detach() {
        resetPlayerState();
        handler.removeMessages(1);
        setPlayerCallback((com.zalnera.androidphone.ui.videoplayer.PlayerCallback) null);
        activity = null;
    }

    /**
     * With no selection (-1) the code is 0.
     */
    public int currentPlayModeCode() {
        return toPlayModeCode(channelIndex);
    }

    /**
     * Moves on to the next thing to play, from its start: the next program, else the next URI,
     * else the next download, each with the current streamId. With none of these, or no source,
     * the finish is reported and false returned.
     */
    public boolean retryPlay() {
        boolean retried = true;
        stop(true);
        if (playItem != null) {
            AdItem item = playItem.getNextProgram();
            if (item != null) {
                playVideoInfo(getVideoInfo(), item, playItem.streamId, playItem.pageUrl);
                forcePlayAtStart = true;
                play();
            } else {
                Uri uri = nextUri();
                if (uri != null) {
                    setPlaySourceUri(uri, playItem.streamId);
                    forcePlayAtStart = true;
                    play();
                } else {
                    DownloadInfo downloadInfo = currentDownloadInfo();
                    if (downloadInfo != null) {
                        setDownloadSource(downloadInfo, playItem.streamId);
                        forcePlayAtStart = true;
                        play();
                    } else {
                        statistics.onPlayFinished();
                        retried = false;
                    }
                }
            }
        } else {
            statistics.onPlayFinished();
            retried = false;
        }
        return retried;
    }

    /**
     * File sources reopen in the controller's default mode; others pass -1.
     */
    @Override
    protected boolean reopen() {
        return super.openVideo(isFileSource() && playerController != null ? playerController.getDefaultMode() : -1);
    }

    /**
     * Subtitles are shown only for file sources.
     */
    @Override
    protected SubtitleDisplay getSubtitleView() {
        return playItem != null && playItem.isFileSource() ? subtitleView : null;
    }

    /**
     * Starts from the saved quality type and steps down one type at a time, at most three steps
     * and not below 1. A saved 4 with only id 2 present skips type 4 (id 3) and returns id 2 for
     * type 3. A saved 0 or no match gives -1.
     */
    public int findAvailableChannel() {
        int pointer = -1;
        int targetMode = DownloadConfig.getPlayerQuality(getContext());
        if (targetMode != 0) {
            if (hasSource(targetMode)) {
                pointer = getSourceIndex(targetMode);
            } else if (targetMode - 1 > 0 && hasSource(targetMode - 1)) {
                pointer = getSourceIndex(targetMode - 1);
            } else if (targetMode - 2 > 0 && hasSource(targetMode - 2)) {
                pointer = getSourceIndex(targetMode - 2);
            } else if (targetMode - 3 > 0 && hasSource(targetMode - 3)) {
                pointer = getSourceIndex(targetMode - 3);
            }
        }
        return pointer;
    }

    /**
     * Unlike fetchLivePlayInfo, always refetches for the live id; on success with a controller it
     * restamps the fetch time and posts ButtonVisibilityTask. Null without an activity or live
     * info.
     */
    public PlayInfo2 requestBoxPlayInfo() {
        LiveInfo liveInfo = getLiveInfo();
        PlayInfo2 result;
        if (activity != null && liveInfo != null) {
            String variant = PlayInfo2.buildVariantName("phone.android", false, UserPrefs.isMember(getContext()),
                    false);
            boxPlay = DataFacade.getInstance(activity)
                    .fetchPlayUrlAlt("" + liveInfo.getId(), variant, sessionId, ApiUrls.deviceType.toString(), true,
                    false, PlayerEngineUtil.getEngineInfo(getContext()));
            if (boxPlay != null && playerController != null) {
                boxPlayStartTime = SystemClock.elapsedRealtime();
                activity.runOnUiThread(new ButtonVisibilityTask(this));
            }
            result = boxPlay;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Rid of the selected stream, else the file path for file sources, else null.
     */
    public String getStreamRid() {
        if (boxPlay != null) {
            StreamItem item = boxPlay.findItem(channelIndex);
            if (item != null) {
                return item.rid;
            }
        }
        return playItem != null && playItem.isFileSource() ? playItem.getFilePath() : null;
    }

    /**
     * Live content reports the window length, or 1,800,000 ms in plain live mode; before content
     * starts and for other items, the player's duration.
     */
    @Override
    public int getDuration() {
        return isLive() && isPlaybackStarted() ? liveDuration > 0 ? liveDuration : 1800000 : super.getDuration();
    }

    /**
     * Live content in plain live mode, or within 5 s of a seek, reports duration minus
     * seekPosition. In timeShiftFlag mode the first call records the player's position as a base
     * and returns duration minus seekPosition, or 0 when seekPosition is 0; later calls add the
     * player's progress since, so base 10,000, player 40,000, duration 1,800,000 and seekPosition
     * 600,000 give 1,230,000. A result outside 0 to liveDuration resets the base.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (isLive() && isPlaybackStarted()) {
            if (liveDuration == 0 || SystemClock.elapsedRealtime() - lastSeekTime < 5000L) {
                return getDuration() - seekPosition;
            }
            if (timeShiftFlag) {
                if (pausedOffset == 0) {
                    pausedOffset = super.getCurrentPosition();
                    if (seekPosition != 0) {
                        position = getDuration() + 0 - seekPosition;
                    }
                    return position;
                }
                position = super.getCurrentPosition() - pausedOffset + (getDuration() - seekPosition);
                if (position <= liveDuration && position >= 0) {
                    return position;
                }
                pausedOffset = 0;
                return getDuration() - seekPosition;
            }
        }
        position = super.getCurrentPosition();
        return position;
    }

    /**
     * Acts only after a pause: clears the flag, resumes files and playable on-demand items with
     * start and replays live items through play. Without a playable item it only clears the flag.
     */
    public void onActivityResume() {
        AppLog.debug("onActivityResume");
        if (!activityPaused) {
            AppLog.error("!isActivityPause");
        } else if (playItem != null && playItem.isPlayable()) {
            activityPaused = false;
            if (playItem.isFileSource()) {
                start();
            } else if (isLive()) {
                play();
            } else if (isPlayable()) {
                start();
            }
        } else {
            activityPaused = false;
            AppLog.error("playItem == null || !playItem.isPlayable()");
        }
    }

    /** Set by the play thread when a URL came back empty; later selections then use the CDN. */
    boolean forceCdn;
    /** Cloud items play their own web URL instead of the channel's CDN or P2P URLs. */
    private boolean cloudPlay;
    /** Decode mode 1 is hardware decoding; PlayerReadyListener reports it as decode type 1. */
    boolean hardwareDecode;
    /** The buffer hint is shown once until the next play. */
    boolean bufferHintShown;
    /** A failed play is retried once with the default player. */
    boolean retried;
    private boolean retrying;
    /** The URL being played was resolved from a web page by the play link finder. */
    boolean usingPlaylink;
    /** Live streams use the m3u8 player when set. */
    boolean m3u8Enabled;
    /** A live stream is moved back by the time offset once, on its first prepare. */
    boolean pendingLiveSeek = true;

    /** Shown over the player until the play threads show the player. */
    View coverView;

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setCloudPlay(boolean cloudPlay) {
        this.cloudPlay = cloudPlay;
    }

    public boolean isCloudPlay() {
        return cloudPlay;
    }

    public void setDecodeMode(int mode) {
        hardwareDecode = mode == 1;
    }

    public void setProgressListener(ProgressListener listener) {
        this.playStateListener = listener;
    }

    /**
     * Live streams can only be sought while time-shifted.
     */
    public boolean isSeekable() {
        return !isLive() || isTimeShifting();
    }

    /**
     * A definition chosen through selectChannel turns history off and is kept over the item's
     * default; otherwise there is no preference (-1).
     */
    int getPreferredFt() {
        return historyEnabled ? -1 : channelIndex;
    }

    /**
     * CPU architecture 1 is played by the compatible player, which cannot read the HTTP m3u8 URL.
     */
    boolean canUseHttp() {
        return DeviceUtils.getCpuArch(getContext()) != 1;
    }

    /**
     * Milliseconds buffered ahead of the play position.
     */
    int getBufferTime() {
        return getBufferPercentage() * getDuration() / 100 - getCurrentPosition();
    }

    /**
     * Starts the prepared player when the item can be played.
     */
    boolean checkPlaying() {
        return isPlayable() && start();
    }

    /**
     * Leaves playback: the layout callback is told that playing has completed.
     */
    void exitPlayer() {
        if (layoutCallback != null) {
            layoutCallback.onCompletion();
        }
    }

    /**
     * Posts PlayerVisibilityTask; nothing happens without an activity.
     */
    void showPlayer(boolean show) {
        if (activity != null) {
            activity.runOnUiThread(new PlayerVisibilityTask(this, show));
        }
    }

    boolean canRetry() {
        return !retried;
    }

    /**
     * A player other than the default one was chosen, so the default one is left to fall back to.
     */
    boolean hasFallbackPlayer() {
        return playerClass != null;
    }

    void setRetrying(boolean retrying) {
        this.retrying = retrying;
    }

    public boolean isRetrying() {
        return retrying;
    }

    /**
     * Plays the current URL again with the default player.
     */
    void replay() {
        // Clearing playerClass selects the default player before the stored URL is played again.
        playerClass = null;
        if (adUrl != null) {
            playVideo(Uri.parse(adUrl));
        }
    }
}
