/*
 * Timer task that periodically reports online-viewing statistics for the video in a
 * ChannelVideoView. The view is held weakly. A collected view, a stopped video, missing boxPlay
 * data or a mode other than live or channel skips the run. Each report is kept in lastReport. When
 * useRetry is set, the next run resends that record with status 5 instead of building a new one.
 * Exceptions are logged and swallowed, so the timer keeps running.
 */
package com.zalnera.androidphone.layout;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import com.zalnera.android.data.handler.StatsParams;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.UuidStore;

class LiveStatusTask extends TimerTask {
  final VideoPlayerFragment owner;
  private boolean firstReport;
  private WeakReference<ChannelVideoView> viewRef;
  private StatsParams lastReport;
  boolean useRetry;

  public LiveStatusTask(VideoPlayerFragment owner, ChannelVideoView videoView) {
    super();
    this.owner = owner;
    viewRef = new WeakReference<ChannelVideoView> (videoView);
  }

  @Override
  public void run() {
    try {
      if(useRetry&&lastReport!=null){
        lastReport.status = "5";
        DataFacade.submitLog(lastReport);
      }else{
        ChannelVideoView videoView = viewRef.get();
        AppLog.error("实时在线");
        if (videoView == null) {
          AppLog.error("videoview == null");
          return;
        } else if (!videoView.isVideoPlaying()) {
          AppLog.error("未播放");
          return;
        }
        if (videoView.boxPlay == null) {
          AppLog.error("boxPlay2 == null");
          return;
        }
        String vid = "";
        String vt = "";
        String title = "";
        // Live reports video type 2 with an empty id and title; channel reports type 0 with the
        // video id and title.
        if (videoView.getPlayMode() == PlayMode.PLAYMODE_LIVE) {// 直播
          vt = "2";
        } else if (videoView.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
          vt = "0";
          vid = String.valueOf(videoView.getVideoInfo().getVid());
          title = videoView.getVideoInfo().getTitle();
        } else {
          AppLog.error("not vod or live2");
          return;
        }
        String deviceId = UuidStore.getInstance(videoView.getContext()).getDeviceUuid();
        // Playback position and wall-clock time are both sent in whole seconds.
        String tm = String.valueOf(videoView.getCurrentPosition() / 1000);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String fid = videoView.boxPlay.info.fid;
        String sign = videoView.boxPlay.info.sign;
        String firArg = AppHelper.getVersionName(videoView.getContext());
        String cannel = DataFacade.getChannelId();
        // The first report of this task is type 1. Later reports are checked in this order: 2
        // while retrying, 4 while time shifting, 3 while an ad shows; otherwise the type is null.
        String what = null;
        if (!firstReport) {
          what = "1";
          firstReport = true;
        } else if (videoView.isRetrying()) {
          what = "2";
        } else if (videoView.isTimeShifting()) {
          what = "4";
        } else if (videoView.isAdShowing()) {
          what = "3";
        }
        // Holds the same fields as the report below, so that a retry run can resubmit them.
        lastReport = new StatsParams("aph", vt, deviceId, tm, fid, sign, vid, title, ts, cannel, what,
                firArg);
        DataFacade.getInstance(videoView.getContext()).submitReport("aph", vt, deviceId, tm, fid, sign, vid, title, ts,
                cannel, what, firArg);
      }
    } catch (Exception e) {
      AppLog.error("" + e);
    }
  }
}
