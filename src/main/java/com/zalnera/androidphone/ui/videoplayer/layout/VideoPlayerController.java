/*
 * Drives the on-screen player controls: it picks a panel layout for the current scale mode, feeds
 * it playback, battery, volume and error state, and shows or hides it. Playback state is read
 * through controlListener, the MediaPlayerControl given to setControllerListener. Every display
 * change goes through the panel field, which setScreenMode replaces with a new layout object
 * before initPanel pushes the saved state into it. Fields such as paused, locked, errorType,
 * videoInfo and batteryIntent live here so they survive a panel swap. onResume and onStop set and
 * clear showing, and autoHide calls onStop once the controls have been idle for HIDE_DELAY_MILLIS
 * under the conditions it checks.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.ppmedia.MediaInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.DlnaPlayerListener;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.MediaPlayerControl;
import com.zalnera.androidphone.layout.PlayErrorType;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.share.ShareActivity;
import com.zalnera.androidphone.ui.share.ShareProvider;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareHandler;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.PlayInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class VideoPlayerController extends MediaControllerBase {
    /**
     * Idle time in milliseconds after lastTouchTime before autoHide may call onStop.
     */
    private static final int HIDE_DELAY_MILLIS = 4000;
    /**
     * Joins a begin and an end time into one subtitle string for half screen.
     */
    private static final String TIME_TEXT_FORMAT = "%s  |  %s";
    /**
     * Two-digit hours and minutes, e.g. hour 9 and minute 5 give 09:05.
     */
    private static final String HH_MM_FORMAT = "%02d:%02d";
    
    /**
     * Filled once by updateEpisodeList when it is null, then reused on later calls.
     */
    ArrayList<PositionedAdItem> episodeList;
    AdGroup videoInfo;
    /**
     * Elapsed-realtime stamp in milliseconds, refreshed by show, onResume and onPlayResult;
     * autoHide measures idle time from it.
     */
    long lastTouchTime;
    boolean ended;
    boolean locked;
    boolean muted;
    boolean hidden;
    /**
     * Last mode given to onPlayResult; while true, initPanel shows zero progress instead of the
     * real position.
     */
    boolean paused;
    /** The controls are shown: set by onResume, cleared by onStop. */
    boolean showing;
    /**
     * Last error applied; onPlayResult clears it, and initPanel and show reapply it.
     */
    private PlayErrorType errorType;
    private DlnaPlayerListener menuListener;
    private Dialog sourceDialog;
    String currentTitle;
    float density;
    int lastVolume;
    AudioManager audioManager;
    /**
     * Recreated by every initPanel; hideSubPanel asks it to hide its preview.
     */
    protected SeekPreviewPopup autoHideTimer;
    LayoutInflater inflater;
    /**
     * The active control layout: it starts as an EmptyPlayerListener so it is never null, and
     * setScreenMode replaces it for each scale mode, so every panel call goes to the current
     * layout.
     */
    com.jalvatia.v4.dialog.PlayerView panel;
    PopupWindow popupWindow;
    List<File> localFiles;
    /**
     * Last battery broadcast, kept so initPanel can replay it into a newly built panel.
     */
    private Intent batteryIntent;
    /**
     * Decides whether onResume calls panel.onStop or panel.onComplete; toggleExpanded flips it,
     * and leaving full screen clears it.
     */
    boolean panelExpanded = false;
    /**
     * Turned off by VIRTUAL_FORBIDDEN and EPISODE_OFFLINE errors or by setVideo with false, and
     * back on by onPlayResult; initPanel passes paused to the panel only while it is true.
     */
    boolean autoPlay = true;
    /**
     * Reported by isPortrait, set to true on each successful setScreenMode, and tested by
     * onResume, onStop and autoHide.
     */
    boolean controllerActive = true;
    View contentView;

    protected final OnClickListener onBackClick = new SelectionToggleListener(this);
    VerticalSeekListener videoListener = new VerticalSeekChangeListener(this);

    OnClickListener quickClickListener = new VolumeToggleListener(this);

    protected OnClickListener sourceClickListener = new ControlClickListener(this);
    protected final SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    /**
     * Returned by getDefaultMode; starts at -1.
     */
    protected int currentDefinition = -1;
    SeekListener timeoutListener = new PlaySeekListener(this);
    public OnClickListener stateClickListener = new ShareButtonClickListener(this);

    private PlayerControlInterface gestureListener = new PlayerControlBridge(this);

    public VideoPlayerController(Context context) {
        super(context);
        initFields();
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    @Override
    protected boolean isPortrait() {
        // Reports controllerActive, not the device orientation.
        return controllerActive;
    }

    /**
     * Shared by all three constructors: caches display density, the inflater and the audio
     * service, and installs a placeholder panel so panel is set before the first setScreenMode.
     */
    private void initFields() {
        density = getContext().getResources().getDisplayMetrics().density;
        inflater = LayoutInflater.from(getContext());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        panel = new EmptyPlayerListener(this);
    }

    public void onBackPressed() {
        AppLog.error("~~~ on back click");
        // In full screen while preparing, back drops to half scale instead of requesting a cast.
        if (isFullScreen() && controlListener.isPreparing()) {
            controlListener.setScaleMode(VideoScaleMode.HALF);
        } else {
            controlListener.requestCast();
        }
    }

    /**
     * Any mode other than full targets FULL, and full targets HALF. While the player is preparing,
     * the local layout is switched first through setScreenMode; in every case the listener is then
     * asked to change scale.
     */
    public void switchScreenMode() {
        VideoScaleMode scalemode = isFullScreen() ? VideoScaleMode.HALF : VideoScaleMode.FULL;
        if (controlListener.isPreparing()) {
            setScreenMode(scalemode);
        }
        controlListener.setScaleMode(scalemode);
    }

    public void toggleExpanded() {
        // The new value decides which panel call the next onResume makes.
        panelExpanded = !panelExpanded;
        panel.onStop();
    }

    public PlayerControlInterface getPlayerControl() {
        return gestureListener;
    }

    final boolean isControlLocked() {
        // True when the user locked the controls or the listener reports casting or started
        // playback.
        return locked || controlListener.isCastingOrPlaybackStarted();
    }

    /**
     * At most one settings dialog at a time: nothing happens while the previous one is still
     * showing. When the listener reports completed, the channel name is used as a file path, and
     * its MediaInfo is looked up only if that file exists, otherwise video stays null. Every other
     * case gets the general dialog with channel info, the play item id (0 when there is none) and
     * the playing state. getContext() must be an Activity, because its window is passed in.
     */
    final void showSourceDialog() {
        if (sourceDialog == null || !sourceDialog.isShowing()) {
            if (controlListener.isCompleted()) {
                String cpath = controlListener.getChannelName();
                File csrc = new File(cpath);
                MediaInfo video = null;
                if (csrc.exists()) {
                    video = com.zalnera.androidphone.ui.videoplayer.MediaInfoCache.getMediaInfo(csrc
                            .getPath());
                }

                sourceDialog = com.jalvatia.v4.dialog.DialogFactory.createChannelSettingsDialog(getContext(), video,
                        getDefaultMode(), controlListener.getProgress(),
                        new PlayerStateSyncAltListener(this),
                        ((Activity) getContext()).getWindow());
            } else {
                sourceDialog = com.jalvatia.v4.dialog.DialogFactory.createSettingsDialog(getContext(),
                        controlListener.getProgress(), new PlayerStateSyncListener(this), ((Activity) getContext()).getWindow(),
                        controlListener.getChannelInfo(),
                        controlListener.getPlayItem() == null ? 0L : controlListener.getPlayItem().getId(),
                        controlListener.isPlaying());
            }
            sourceDialog.show();
        }
    }

    public DlnaPlayerListener getMenuListener() {
        // Created on the first call and reused afterwards.
        if (menuListener == null)
            menuListener = new ControllerEventListener(this);
        return menuListener;
    }

    /**
     * Stores the provider in ShareActivity.shareTarget and starts ShareActivity for result with
     * request code 10. The action starts as video; a live play item switches it to live and is
     * sent as the video extra, otherwise the stream goes in channel and the episode in video.
     */
    void shareCurrent(ShareProvider provider) {
        ShareActivity.shareTarget = provider;

        Intent shareIntent = new Intent();

        shareIntent.setAction("video");

        Context content = getContext();
        LiveInfo live = controlListener.getPlayItem();
        com.jalvatia.v4.stream.ChannelData stream = controlListener.getStreamInfo();
        AdItem episode = controlListener.getEpisode();

        if (live != null) {
            shareIntent.setAction("live");
            shareIntent.putExtra("video", live);
        } else {
            shareIntent.putExtra("channel", stream);
            shareIntent.putExtra("video", episode);
        }
        shareIntent.setClass(content, ShareActivity.class);
        ((Activity) content).startActivityForResult(shareIntent, 10);
    }

    /**
     * Casts the provider to WeixinShareHandler, so any other provider type throws
     * ClassCastException. A stream together with an episode takes precedence over a live item;
     * with neither, nothing is filled or shared. getMode() 1 shares to the timeline, 2 to a
     * session, and any other mode only fills the fields.
     */
    void fillShareContent(ShareProvider provider) {
        WeixinShareHandler weixin = (WeixinShareHandler) provider;
        Context content = getContext();
        LiveInfo live = controlListener.getPlayItem();
        com.jalvatia.v4.stream.ChannelData stream = controlListener.getStreamInfo();
        AdItem episode = controlListener.getEpisode();

        if (stream != null && episode != null) {
            String title = com.jalvatia.v4.db.SyncStore.buildTitle(stream, episode);
            weixin.title = content.getString(R.string.social_sharecontent, title, "");
            weixin.subtitle = weixin.title;
            weixin.usePrimaryUrl = true;
            // Ids and time are turned into strings by concatenating with an empty string.
            weixin.secondaryUrl = stream.getId() + "";
            weixin.primaryUrl = episode.resolveTime() + "";
            weixin.thumbUrl = stream.getImageUrl();
            if (weixin.getMode() == 1)
                weixin.shareWebpageToTimeline();
            else if (weixin.getMode() == 2)
                weixin.shareWebpageToSession();
        } else if (live != null) {
            String title = live.getName();
            // The live title is appended directly to the name with no separator, and only when it
            // is not empty.
            if (!TextUtils.isEmpty(live.getTitle()))
                title += live.getTitle();
            weixin.title = content.getString(R.string.social_sharecontent, title, "");
            weixin.subtitle = weixin.title;
            weixin.usePrimaryUrl = false;
            weixin.secondaryUrl = (live.getId() + "");
            weixin.thumbUrl = live.getImageUrl();
            if (weixin.getMode() == 1)
                weixin.shareWebpageToTimeline();
            else if (weixin.getMode() == 2)
                weixin.shareWebpageToSession();
        }
    }

    /**
     * Maps a percentage to an icon: 50 or more is high, exactly 0 is empty, and anything else,
     * including -1 for an unknown level, is low; e.g. 49 gives low.
     */
    final int getBatteryIconRes(int status) {
        if (status >= 50)
            return R.drawable.player_battery_high;
        if (status == 0)
            return R.drawable.player_battery_empty;
        return R.drawable.player_battery_low;
    }

    public void lockControls() {
        // The panel is refreshed after the flag is set; initPanel calls this again when the flag
        // is already set, so a new layout gets the lock too.
        locked = true;
        panel.refresh();
    }

    public void unlockControls() {
        // Unlike lockControls, leaves the panel untouched.
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Hidden (hideAll) controls stop the periodic refresh.
     */
    public boolean isStopped() {
        return getVisibility() != View.VISIBLE;
    }

    /**
     * Maps a status code to a definition label: 4 is hd, 3 high, 2 normal, and every other value,
     * including 1, is low.
     */
    String getQualityText(int status) {
        if (status == 4)
            return getContext().getString(R.string.definition_hd);
        if (status == 3)
            return getContext().getString(R.string.definition_high);
        if (status == 2)
            return getContext().getString(R.string.definition_normal);
        return getContext().getString(R.string.definition_low);
    }

    /**
     * Replays the controller's saved state into the current panel, as setScreenMode does after
     * building a new layout. Volume goes out as a percentage of the music stream maximum in
     * integer math, e.g. 7 of 15 gives 100*7/15 = 46.
     */
    public void initPanel() {
        if (autoPlay) {
            panel.setLocked(paused);
        }
        panel.hide();
        panel.setMuted(controlListener.isLocalPlaybackStarted());
        panel.onPause();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        panel.seekTo(100 * volume / max);
        panel.setQuality(100 * volume / max);

        autoHideTimer = new SeekPreviewPopup(this);

        // Only a broadcast already received through updateBattery can be replayed.
        if (batteryIntent != null) {
            updateBattery(batteryIntent);
        }
        panel.setError(getQualityText(controlListener.getStatus()));
        // A paused player shows zero progress instead of the current position.
        if (!paused)
            onProgress(controlListener.getCurrentPosition(), controlListener.getDuration());
        else
            onProgress(0, 0);
        if (videoInfo != null)
            panel.setController(videoInfo);
        if (errorType != null)
            this.setErrorState(errorType);
        // Runs after the other setup so the lock is reapplied to the new layout and panel.refresh
        // is called on it.
        if (this.locked) {
            lockControls();
        }
        updateTipText();
    }

    public void resetPanel() {
        panel.release();
    }

    /**
     * Null intents are ignored. The percentage is level*100/scale rounded, e.g. level 37 of scale
     * 50 gives 74; a missing level or a scale of zero or less leaves -1, shown as -1%. The intent
     * is kept for initPanel, and the icon comes from getControlIcon using the battery status
     * extra.
     */
    public void updateBattery(Intent intent) {
        if (intent != null) {
            batteryIntent = intent;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int percent = -1;
            if (level >= 0 && scale > 0) {
                percent = Math.round((level * 100f) / scale);
            }
            panel.setChannel(percent + "%");
            panel.setSize(getControlIcon(status), percent);
        }
    }

    public void setControllerListener(MediaPlayerControl controller) {
        this.controlListener = controller;
    }

    /**
     * Remembers the error so initPanel and show can reapply it. VIRTUAL_FORBIDDEN and
     * EPISODE_OFFLINE also turn autoPlay off; VIRTUAL_FORBIDDEN redisplays videoInfo, while the
     * other three known types each set a fixed message through panel.setUrl. Each call ends with
     * panel.setVisible(false), even for a null or unmatched type.
     */
    public void setErrorState(PlayErrorType errorType) {
        this.errorType = errorType;
        if (PlayErrorType.VIRTUAL_FORBIDDEN == errorType) {
            autoPlay = false;
            panel.setController(videoInfo);
        } else if (PlayErrorType.EPISODE_OFFLINE == errorType) {
            autoPlay = false;
            panel.setUrl("抱歉，该影片已下线");
        } else if (PlayErrorType.DETAIL_REQUEST_ERROR == errorType) {
            panel.setUrl("视频加载失败");
        } else if (PlayErrorType.PLAY_ERROR == errorType) {
            panel.setUrl("播放器出错了");
        }
        panel.setVisible(false);
    }

    public void setVideo(AdGroup info, boolean autoPlay) {
        // A repeat of the same info object is ignored; a null info is still applied while no video
        // is set.
        if (this.videoInfo == null || this.videoInfo != info) {
            this.autoPlay = autoPlay;
            videoInfo = info;
            panel.setController(videoInfo);
            // A new video that must not auto-play drops from full screen to half.
            if (!this.autoPlay && isFullScreen())
                switchScreenMode();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (panel != null)
            panel.showTitle(title);
    }

    @Override
    public void onPlayResult(boolean mode) {
        autoPlay = true;
        errorType = null;
        if (controlListener.isCompleted()) {
            localFiles = com.jalvatia.v4.videolist.VideoUtils.findSubtitles(controlListener.getChannelName());
        }
        
        lastTouchTime = SystemClock.elapsedRealtime();
        paused = mode;
        panel.setLocked(mode);
        if (mode)
            onProgress(0, 0);
        updateTipText();
    }
    
    @Override
    public boolean setScreenMode(VideoScaleMode mode) {
        final boolean result = super.setScreenMode(mode);
        if (mode != VideoScaleMode.FULL) {
            if (controlListener.getProgress() != 1)
                controlListener.setPlayMode(1);
            panelExpanded = false;
        }
        if (result) {
            controllerActive = true;
            removeAllViews();
            if (isFullScreen()) {
                addView(inflater.inflate(R.layout.panel_player, this, false),
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                panel = new PlayerControlLayout(this);
            } else if (isHalfScreen()) {
                addView(inflater.inflate(R.layout.panel_controller, this, false),
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                panel = new PlayerControlsLayout(this);
            } else if (isRadioScreen()) {
                addView(inflater.inflate(R.layout.input_panel, this, false),
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                panel = new PlayToggleLayout(this);
            }
            initPanel();
        }
        return result;
    }
    
    /**
     * The live item now playing: the panel shows its title.
     */
    public void setPlayItem(LiveInfo live) {
        if (live != null)
            setTitle(live.getTitle());
    }

    /**
     * A live stream has started, or a video is prepared, with this play info: the panel shows the
     * definition it plays in.
     */
    public void setPlayInfo(PlayInfo2 info) {
        // info is used only for the null check; the label comes from the listener status.
        if (info != null)
            panel.setFormatText(getQualityText(controlListener.getStatus()));
    }

    public void setLive(boolean live) {
        if (panel != null)
            panel.setFullscreen(live);
    }
    
    @Override
    public void onPlayFinished() {
        // Puts the panel into buffering and refreshes the definition label from the listener
        // status.
        panel.onBuffering();
        panel.setError(getQualityText(controlListener.getStatus()));
    }
    
    @Override
    public void onResume() {
        // Restarts the idle clock so autoHide waits a full delay after the controls come back.
        lastTouchTime = SystemClock.elapsedRealtime();
        showing = true;
        // Only while visible and controllerActive is false (the controls were hidden), live streams too.
        if (getVisibility() == View.VISIBLE && !controllerActive) {
            if (panelExpanded)
                panel.onStop();
            else
                panel.onComplete();
            updateTipText();
        }
    }

    @Override
    public void onStop() {
        if (controllerActive && !locked) {
            showing = false;
            panel.reset();
            if (Build.VERSION.SDK_INT >= 14 && isFullScreen() && !controlListener.isLive()) {
                setNavigationHidden(true);
            }
            if (sourceDialog != null && sourceDialog.isShowing()) {
                sourceDialog.dismiss();
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected boolean isLiveMode() {
        // Returns false until a listener has been set.
        return controlListener == null ? false : controlListener.isCompleted();
    }

    @Override
    public int getDefaultMode() {
        return currentDefinition;
    }

    /**
     * Counts which of definitions 4, 3, 1 and 2 are supported and is true for two or more, e.g.
     * only 2 and 3 supported gives 2 > 1, true. It is false whenever the listener reports
     * completed.
     */
    public boolean hasMultipleDefinitions() {
        boolean result;
        if (controlListener.isCompleted()) {
            result = false;
        } else {
            result = (controlListener.isSupported(4) ? 1 : 0)
                    + (controlListener.isSupported(3) ? 1 : 0)
                    + (controlListener.isSupported(1) ? 1 : 0)
                    + (controlListener.isSupported(2) ? 1 : 0) > 1;
        }
        return result;
    }

    protected void hideSubPanel() {
        if (autoHideTimer != null)
            autoHideTimer.hidePreview();
    }
    
    public void scheduleRefresh() {
        // Posted to the view's message queue, so the refresh runs later on the UI thread.
        post(new VolumeUpdateTask(this));
    }

    /**
     * The panel's hide always runs. The whole controller stops only when not locked, ended or
     * paused, isControlLocked holds, controllerActive is true, and more than HIDE_DELAY_MILLIS
     * have passed since lastTouchTime; e.g. a touch 4500 ms ago qualifies and one 3000 ms ago does
     * not.
     */
    public void autoHide() {
        panel.hide();
        if (!locked && !ended && !paused && isControlLocked() && controllerActive
                && SystemClock.elapsedRealtime() - lastTouchTime > HIDE_DELAY_MILLIS) {
            onStop();
        }
    }

    public void onDisplay() {
        panel.showControls();
    }

    public void hideAll() {
        // onStop runs while the view is still visible; when locked, onStop does nothing, but the
        // view still becomes invisible.
        onStop();
        setVisibility(View.INVISIBLE);
    }
    
    public void show() {
        // Visibility is set before onResume, because onResume only acts on a visible view.
        setVisibility(View.VISIBLE);
        panel.setRange(0, 0);
        lastTouchTime = SystemClock.elapsedRealtime();
        onResume();
        // Either the saved error is reapplied, or onPlayResult(true) marks the controller paused.
        if (errorType != null)
            setErrorState(errorType);
        else
            onPlayResult(true);
    }

    /**
     * Non-live content formats position and duration with DateUtils2. Live content gets wall-clock
     * HH:mm labels only while the listener reports muted: paused live uses getPlayedTime as the
     * begin time and adds getDuration for the end, otherwise both times come from getTotalTime.
     * Full screen uses showInfo and half screen a joined subtitle; in the unpaused live branch,
     * any mode other than full gets the subtitle.
     */
    protected void updateTimeLabels(long cposition, long duration) {
        if (controlListener.isLive()) {
            if (controlListener.isMuted()) {
                if (controlListener.isPaused()) {
                    long btime = controlListener.getPlayedTime();
                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTimeInMillis(btime);
                    String begin = String.format(HH_MM_FORMAT, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
                    calendar.setTimeInMillis(btime + controlListener.getDuration());
                    String end = String.format(HH_MM_FORMAT, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
                    if (isFullScreen())
                        panel.showInfo(begin, end);
                    else if (isHalfScreen())
                        panel.setSubtitle(String.format(TIME_TEXT_FORMAT, begin, end));
                } else {
                    // End time is total time minus the remaining span, e.g. total 10000, duration
                    // 3000 and position 1000 give 10000 - 2000 = 8000.
                    long left = controlListener.getTotalTime() - (duration - cposition);
                    long btime = controlListener.getTotalTime() - controlListener.getCurrentPosition();
                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTimeInMillis(btime);
                    String begin = String.format(HH_MM_FORMAT, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
                    calendar.setTimeInMillis(left);
                    String end = String.format(HH_MM_FORMAT, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
                    if (isFullScreen())
                        panel.showInfo(begin, end);
                    else
                        panel.setSubtitle(String.format(TIME_TEXT_FORMAT, begin, end));
                }
            }
        } else {
            String left = DateUtils2.formatSignedDuration((int) duration, false);
            String begin = DateUtils2.formatSignedDuration((int) cposition, false);
            if (isFullScreen())
                panel.showInfo(begin, left);
            else if (isHalfScreen())
                panel.setSubtitle(String.format(TIME_TEXT_FORMAT, begin, left));
        }
    }

    public void onProgress(int currentProgress, int totalDuration) {
        // Nothing updates while seekable is true; otherwise the panel range and the time labels
        // both use the same pair.
        if (!seekable) {
            panel.setRange(currentProgress, totalDuration);
            updateTimeLabels(currentProgress, totalDuration);
        }
    }

    @Override
    public void onPlayStateChanged(int event) {
        super.onPlayStateChanged(event);
        if (event == 0) {
            panel.onStart();
            panel.showTitle(controlListener.getCurrentUrl());
        } else if (event == 701) {
            panel.setLoop(true);
        } else if (event == 702) {
            if (errorType == null) {
                panel.setLoop(false);
            }
        } else if (event == 7) {
            if (errorType == null)
                panel.setMuted(true);
        }
    }

    public void updateEpisodeList(boolean mode) {
        // Live content with mode false shows the play item's programs when it has any; any other
        // case shows the stream's episodes, but only while the controller is showing.
        if (controlListener.isLive() && !mode) {
            LiveInfo live = controlListener.getPlayItem();// live
            
            if (live != null && live.programs != null && !live.programs.isEmpty())
                panel.showItem(live, false);
        } else {
            if (controlListener.isControllerShowing()) {
                com.jalvatia.v4.stream.ChannelData stream = controlListener.getStreamInfo();
                if (stream != null && stream.getVideos() != null && !stream.getVideos().isEmpty()) {
                    if (episodeList == null) {
                        episodeList = com.jalvatia.v4.history.HistoryManager.loadHistory(getContext(), stream);
                    }
                    // The list is shown in descending order when isEpisodeList returns 0.
                    boolean descend = com.jalvatia.v4.videolist.VideoUtils.isEpisodeList(stream) == 0;
                    panel.showList(descend, episodeList, mode);
                }
            } else if (controlListener.isCompleted()) {
            }
        }
    }
}
