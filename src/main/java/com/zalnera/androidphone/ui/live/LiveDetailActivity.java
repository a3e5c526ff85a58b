/*
 * Hosts a live-stream page with a player fragment above a details fragment, and switches between
 * half-screen and full-screen layouts as orientation values arrive. onCreate sizes the player
 * area, builds the player, reads the launching intent and registers a receiver for the two live
 * broadcast actions. When play data arrives through onDataReady, pending alarms for both actions
 * are cancelled and scheduleLiveAlarms picks the next wake-up time from the server clock and the
 * start and end strings. It then arms either a check alarm or an end alarm through AlarmManager.
 * Orientation values reach onOrientationChanged, which relays out at once or defers through
 * handler message 1009.
 */
package com.zalnera.androidphone.ui.live;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.DataReadyCallback;
import com.zalnera.androidphone.layout.PlayerCallback;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.VideoScaleMode;
import com.zalnera.androidphone.ui.detail.PlayMode;
import com.zalnera.androidphone.ui.detail.views.ChannelSelectDialog;
import com.zalnera.androidphone.ui.detail.views.ShareDialog;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.live.detail.LiveDetailFragment;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.stream.LiveEntry;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.videolist.OrientationListener;
import com.jalvatia.v4.videolist.ScreenHost;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements DataReadyCallback so fetched play info drives alarm scheduling, and ScreenHost so it
 * can be passed as the host of the OrientationListener built in onCreate.
 */
public class LiveDetailActivity extends FragmentActivity implements
        DataReadyCallback, ScreenHost {

    public static final String TAG = LiveDetailActivity.class.getSimpleName();
    /**
     * Current play mode; updateLayout applies it, and playVideo and readIntent push it to the
     * orientation listener.
     */
    PlayMode displayMode;

    private Intent intent;

    com.zalnera.androidphone.layout.VideoPlayerFragment playerFragment;
    LiveDetailFragment detailFragment;
    private View detailContainer;

    public String type;

    /**
     * Display density, used to keep the half-screen player at least 180 dp tall.
     */
    private float density;
    /**
     * Half-screen player height in pixels, computed once in onCreate before initViews reads it.
     */
    private int playerHeight;
    private int orientation = -1;       // 屏幕方向

    /**
     * Gate for log(); while false, log() writes nothing.
     */
    private boolean debug = false;

    private View playerContainer;
    LiveInfo video;

    // 参数
    private int viewFrom;
    /**
     * Stays -1 until readIntent copies the id of the intent's video; scheduleLiveAlarms compares
     * it with the id the player is showing.
     */
    int videoId;
    /**
     * Read from the "show_player" extra, defaulting to 1 when absent.
     */
    int showPlayer;
    List<LiveEntry> items;
    OrientationListener playerManager;
    private DMCRenderListPopup renderPopup;
    private ShareDialog sharePopup;
    private LiveReceiver liveReceiver;
    private LinearLayout playerWrapper;

    public LiveDetailActivity() {
        displayMode = PlayMode.MODE_HALFPLAY; // 默认小屏
        videoId = -1;
    }

    /**
     * Receives the delayed message 1009 that onOrientationChanged queues.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new LiveDetailHandler(this);

    private PlayerCallback playerListener = new PlayerListenerImpl(this);

    /**
     * Lets onResume skip the play-state refresh on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;

    /**
     * Resets any playback in progress before starting the live stream, so the fragment does not
     * carry the old session. It then feeds the listener's current orientation back in so the
     * layout matches the mode. For a mode other than full or half, no layout pass is started here.
     */
    private void playVideo(LiveInfo video) {
        playerManager.setMode(displayMode);
        playerContainer.setVisibility(View.VISIBLE);
        if (playerFragment.isPlaying()) {
            playerFragment.resetPlayer();
        }
        this.playerFragment.playLiveVideo(video, viewFrom, null);
        this.playerFragment.refreshPlayState();

        if (displayMode == PlayMode.MODE_FULLPLAY) {
            int ori = this.playerManager.getOrientation();
            onOrientationChanged(ori);
        } else if (displayMode == PlayMode.MODE_HALFPLAY) {
            onOrientationChanged(playerManager.getOrientation());
        }
    }

    private void log(String info) {
        if (debug) {
            Log.v(LiveDetailActivity.TAG, info);
        }
    }

    /**
     * Returns early when the orientation has not changed. When the condition holds, for example
     * when the listener's enabled flag is set, it drops any queued 1009 and relays out
     * immediately. Otherwise it queues a single 1009 message 200 ms ahead.
     */
    final void onOrientationChanged(int ori) {
        if (orientation == ori) {
            return;
        }
        orientation = ori;
        if (playerManager.enabled || lastChangeTime - System.currentTimeMillis() > 1000) {
            // 有旋转变化
            if (handler.hasMessages(1009)) {
                // Dropping the queued message stops a deferred relayout from running after this
                // immediate one.
                handler.removeMessages(1009);
            }
            updateLayout();
            return;
        }
        // The hasMessages check keeps a burst of changes to one deferred update instead of one per
        // call.
        if (!handler.hasMessages(1009)) {
            handler.sendEmptyMessageDelayed(1009,
                    200);
        }
    }

    /**
     * Picks when the next broadcast fires; all times are milliseconds since the epoch. delayTime
     * is the server clock minus the device clock, and it turns server-clock deadlines into
     * device-clock alarm times. The title and cdnHost fields are parsed as start and end times in
     * yyyy-MM-dd HH:mm:ss. Missing play info, missing strings, empty headers or a finished stream
     * all lead to a check 10 minutes from now.
     */
    private void scheduleLiveAlarms(PlayInfo2 playInfo2) {
        long boxTime = System.currentTimeMillis();
        if (playInfo2 == null) {
            boxTime += 600000L;
            this.scheduleAlarm(this, 0, boxTime);
            return;
        }

        // Without an info block the device time stands in for server time, so delayTime becomes 0.
        long serverTime = playInfo2.info == null ? boxTime : playInfo2.info.serverTime;
        long delayTime = serverTime - boxTime;
        log("servertime " + new Date(serverTime).toLocaleString() + "  " + delayTime);

        long nextTime = new Random().nextInt(60000) + boxTime;
        if (playInfo2 != null && playInfo2.title != null && playInfo2.cdnHost != null) {
            String liveStartTime = playInfo2.title;
            String liveEndTime = playInfo2.cdnHost;
            log("startTime " + liveStartTime + " endTime "
                    + liveEndTime);
            // If the start string fails to parse, both bounds equal serverTime, so the in-progress
            // branch runs with zero time left. delayTime then brings nextTime back to boxTime,
            // which is now. If only the end string fails, liveStart keeps its parsed value.
            long liveStart = serverTime;
            long liveEnd;

            // 开始时间解析失败时，结束时间也取服务器时间
            try {
                liveStart = DateUtils3.parseDate(liveStartTime, "yyyy-MM-dd HH:mm:ss").getTime();
                liveEnd = DateUtils3.parseDate(liveEndTime, "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.error("parse liveEndTime error!");
                liveEnd = serverTime;
            }

            if (playInfo2.headers.size() > 0) {
                // Example: a start 90 minutes away gives boxTime + 3600000, and 20 minutes away
                // gives boxTime + 600000, so checks tighten as the start nears.
                if (serverTime < liveStart) {
                    // 比较时间没到开始时间
                    if (liveStart - serverTime >= 3600000L) {
                        // 1小时或以上。则1小时后检查下一次
                        nextTime = boxTime + 3600000L;
                    } else {
                        nextTime = boxTime + 600000L;
                    }
                } else if (serverTime >= liveStart && serverTime <= liveEnd) {
                    // With more than 30 minutes left, the alarm goes 30 minutes before the end.
                    // Example: end 14:00 server time and delay 0 gives 13:30 device time.
                    if (liveEnd - serverTime <= 1800000L) {
                        // 如果距离小于30分钟
                        nextTime = boxTime + 600000L;

                        int currId = -1;
                        if (playerFragment.getLiveVideo() != null) {
                            currId = playerFragment.getLiveVideo().getId();
                        }

                        // Within the last 10 minutes the alarm targets the end itself in device
                        // time. Example: server 12:00:00, device 11:59:30 (delay +30 s) and end
                        // 12:05:00 give 12:04:30. The ids are compared as decimal text, and currId
                        // is -1 when nothing is loaded. When they differ, a one-shot end alarm is
                        // armed. When they match, the same time falls through to the ordinary
                        // check alarm.
                        if (serverTime + 600000L > liveEnd) {

                            nextTime = liveEnd - delayTime;
                            // 10分钟后播放结束。
                            if (!(videoId + "").equals("" + currId)) {
                                scheduleEndAlarm(this, 0, nextTime);
                                return;
                            }
                        }

                    } else {
                        // 已经大于30分钟的直播了。则到提前30分钟时检查结束事件
                        nextTime = liveEnd - 1800000L - delayTime;
                    }
                } else {
                    // Server time is already past the end.
                    nextTime = boxTime + 600000L;
                }
            } else {
                nextTime = boxTime + 600000L;
            }
        } else {
            nextTime = boxTime + 600000L;
            log("getboxplay error");
        }
        this.scheduleAlarm(this, 0, nextTime);
    }

    /**
     * Must run before readIntent, because addDetailFragment shows detailContainer, and after
     * playerHeight is computed. The player fragment is added in code into R.id.live_player.
     */
    private void initViews() {
        detailContainer = findViewById(R.id.layout_live_detail);
        playerContainer = this.findViewById(R.id.live_player_container);
        playerContainer.getLayoutParams().height = playerHeight;
        playerWrapper = (LinearLayout) findViewById(R.id.detail_loading);
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.live_player, playerFragment).commit();
        playerFragment.setCallback(this.playerListener);
    }

    /**
     * Relies on readIntent having set type and video first; the sport-live flag is passed to the
     * details fragment.
     */
    private void addDetailFragment() {
        boolean fromSportLive = ScreenUtil.TYPE_SPORT_LIVE.equals(type);
        detailFragment = new LiveDetailFragment(video, viewFrom, fromSportLive);
        detailFragment.setListener(new LiveDetailFragmentListener(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_live_detail, detailFragment).commit();
        detailContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stamped by updateLayout each time a layout pass runs.
     */
    private long lastChangeTime;

    /**
     * Full mode makes the player fill its parent and sets the fullscreen window flag; half mode
     * sets the height to playerHeight and clears that flag. Both modes apply the stored
     * orientation and keep the screen on. Any other mode changes only the scale mode, which falls
     * to HALF.
     */
    final void updateLayout() {
        AppLog.error("change the layout---------" + displayMode + "  ");
        lastChangeTime = System.currentTimeMillis();
        if (this.displayMode == PlayMode.MODE_FULLPLAY) {
            //全屏
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerContainer.setLayoutParams(params);
            this.setRequestedOrientation(orientation);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (displayMode == PlayMode.MODE_HALFPLAY) {

            playerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.playerHeight));
            this.setRequestedOrientation(orientation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.playerFragment.setPlayMode((displayMode == PlayMode.MODE_FULLPLAY) ? VideoScaleMode.FULL : VideoScaleMode.HALF);
    }

    /**
     * Listens for the same two action strings the alarms broadcast, so a fired alarm reaches
     * LiveReceiver while the activity is alive.
     */
    private void registerLiveReceiver() {
        liveReceiver = new LiveReceiver(this);
        IntentFilter liveFilter = new IntentFilter();
        liveFilter.addAction("sport_live_lang_action");
        liveFilter.addAction("sport_live_finish_action");
        registerReceiver(liveReceiver, liveFilter);
    }

    private void unregisterLiveReceiver() {
        // Tolerates IllegalArgumentException when the receiver is not registered. Nulling the
        // field turns later calls into no-ops.
        if (liveReceiver != null) {
            try {
                super.unregisterReceiver(liveReceiver);
            } catch (IllegalArgumentException e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
            liveReceiver = null;
        }
    }

    /**
     * Kept in a field so onActivityResult can complete the share after the chooser returns.
     */
    public void showSharePopup() {
        sharePopup = new ShareDialog(this, "live", null, this.video);
        this.sharePopup.showDialog();
    }

    public void setPlayerMode(int size) {
        this.playerFragment.seekTo(size);
    }

    /**
     * Uses request code alarmId with the lang action under FLAG_UPDATE_CURRENT, so a later call
     * with the same id reuses the same PendingIntent. AlarmManager.set then replaces the earlier
     * alarm. RTC is wall-clock time and does not wake a sleeping device.
     */
    public void scheduleAlarm(Context context, int alarmId, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId,
                new Intent("sport_live_lang_action"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Date date = new Date();
        Date triggerDate = new Date(time);
        log(" current time = " + date.toLocaleString() + "  trigger time = " + triggerDate.toLocaleString());
        alarmManager.set(AlarmManager.RTC, time, pi);
    }

    /**
     * Builds a PendingIntent matching the one used to arm the alarm (same request code and
     * action), which is what AlarmManager.cancel matches on.
     */
    public void cancelAlarm(Context context, int alarmId, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(context, alarmId, new Intent(action), 0);
        am.cancel(sender);
    }

    /**
     * Cancelling both kinds first leaves at most the one alarm that scheduleLiveAlarms arms.
     */
    @Override
    public void onDataReady(PlayInfo2 playInfo) {
        cancelAlarm(this, 0, "sport_live_lang_action");
        cancelAlarm(this, 0, "sport_live_finish_action");
        scheduleLiveAlarms(playInfo);
    }

    /**
     * Passes the player's current cast device name, or null when there is no player fragment.
     */
    public void showDialog() {
        new ChannelSelectDialog(
                LiveDetailActivity.this,
                new ShowDialogListener(this),
                this.playerFragment == null ? null : this.playerFragment.getCastDeviceName())
                .showDialog();
    }

    /**
     * FLAG_ONE_SHOT lets this PendingIntent be sent only once.
     */
    public void scheduleEndAlarm(Context context, int alarmId, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, new Intent("sport_live_finish_action"), PendingIntent.FLAG_ONE_SHOT);
        log("trigger  trigger end = " + new Date(time).toLocaleString());
        alarmManager.set(AlarmManager.RTC, time, pi);
    }

    /**
     * Requires playerManager to exist, as onCreate ensures. view_from defaults to -1. Only a
     * non-null video sets videoId, resets to half mode and adds the details fragment; without one,
     * videoId stays -1.
     */
    public void readIntent() {
        intent = this.getIntent();
        video = (LiveInfo) intent.getSerializableExtra("video");
        viewFrom = intent.getIntExtra("view_from", -1);

        showPlayer = intent.getIntExtra("show_player", 1);

        type = intent.getStringExtra("");

        if (video != null) {
            videoId = video.getId();
            displayMode = PlayMode.MODE_HALFPLAY;
            this.playerManager.setMode(displayMode);
            addDetailFragment();
        }
    }

    public void loadBoxData() {
        // Only the sport-live type starts the box-play task.
        if (ScreenUtil.TYPE_SPORT_LIVE.equals(type)) {
            new BoxPlayTask(this).execute();
        }
    }

    public void playCurrentVideo() {
        playVideo(video);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK resumes the pending share; anything else goes to the
        // default handling.
        if (requestCode == 0
                && resultCode == RESULT_OK) {
            if (sharePopup != null) {
                sharePopup.shareViaActivity();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In full mode, back returns to half mode and re-enables the listener flag instead of
        // leaving. Otherwise the activity finishes with result code 2.
        if (displayMode != null && displayMode == PlayMode.MODE_FULLPLAY) {
            this.displayMode = PlayMode.MODE_HALFPLAY;
            playerManager.setMode(displayMode);
            playerManager.enabled = true;
            onOrientationChanged(playerManager.getOrientation());
        } else {
            setResult(2);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the orientation listener and playerHeight must exist before initViews and
     * readIntent use them. The receiver is registered last.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启硬件加速
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.live_detail);
        if (DownloadConfig.getInstance(this).isDmcAvailable()) {
            this.renderPopup = new DMCRenderListPopup(this, findViewById(R.id.layout_live_detail));
        }
        playerManager = new OrientationListener(this, this);
        playerManager.enable();
        density = this.getResources().getDisplayMetrics().density;
        int videoWidth = getResources().getDisplayMetrics().widthPixels;
        // Player height is 16:9 of the screen width but at least 180 dp. Example: 720 px wide at
        // density 2 gives max(405, 360) = 405; 480 px gives max(270, 360) = 360.
        int videoHeight = videoWidth * 9 / 16;
        playerHeight = (int) Math.max(videoHeight, 180 * density);
        initViews();
        readIntent();
        BaseActivity.register(this);
        registerLiveReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player's task, dismisses the render popup if one was made, and drops the live
        // receiver so alarms no longer reach this instance.
        if (playerFragment != null) {
            playerFragment.stopPlayerTask();
        }
        if (this.renderPopup != null) {
            renderPopup.dismiss();
        }
        unregisterLiveReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys hide the player controls, then still pass to super so the volume
            // changes.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (playerFragment != null) {
                    playerFragment.hideController();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerFragment != null) {
            playerFragment.resumePlayback();
        }
        // Orientation tracking stops while paused; onResume turns it back on.
        playerManager.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume and while the player is still loading.
        if (!firstResume && playerFragment != null && !playerFragment.isLoading()) {
            // 重新播放
            playerFragment.refreshPlayState();
        }
        firstResume = false;
        playerManager.enable();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerFragment != null) {
            // Leaving the foreground fully resets the player.
            this.playerFragment.resetPlayer();
        }
    }

}
