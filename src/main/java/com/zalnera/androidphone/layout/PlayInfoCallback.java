/*
 * Receives the play URL result for a DlnaPlayController and either pushes the URL to the renderer
 * or ends the session.
 */
package com.zalnera.androidphone.layout;

import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.DMCSession;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.PlayUrlResultListener;
import com.zalnera.androidphone.ui.videoplayer.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.jalvatia.v4.login2.LoginUtils;

class PlayInfoCallback implements PlayUrlResultListener {
  final DlnaPlayController f;

  PlayInfoCallback(DlnaPlayController controller) {
    f = controller;
  }

  @Override
  public void onPlayUrlResult(DMCSession session, int error) {
    // On success, adopts the resolved session and reapplies the saved volume and mute. It restores
    // the history position when none is set, then pushes the URL with SetUri. The renderer answers
    // with event 153, which onSetUri handles.
    if (error == 0) {
      AppLog.error("DLNASdk_app get playinfo success");
      // Makes onDmrPlay seek to the restored position once the renderer reports PLAYING.
      f.playInfoRequested = true;
      f.playingDevice = session;
      f.playingDevice.volume = DownloadConfig.getDmcVolume(f.context);
      f.seekTo(f.playingDevice.volume);
      f.setMute(f.playingDevice.mute);
      PlaySource source = f.playingDevice.playSource;
      if (f.position == 0) {
        if (source.getPlayMode() == PlayMode.PLAYMODE_CHANNEL
            || source.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
          // History is kept in milliseconds, so 90500 becomes position 90.
          f.position =
              (int) (ChannelVideoView.getHistoryPosition(f.context, source.videoInfo, source.programInfo) / 1000);
        } else {
          f.position = 0;
        }
      }
      f.playingDevice.position = f.position;
      f.playingDevice.duration = f.duration;
      DLNASdkUIReceiver.SetUri(f.context, f.playingDevice.renderDevice.uuid, f.playingDevice.playUrl);
      f.reportPlayInfo(f.context, f.playingDevice, 1);
      // 设置标题
      f.listener.onUrlChanged(f.playingDevice.playSource.getTitle(f.context));
      if (f.listener != null) {
        f.listener.onPlayReady();
      }
    } else {
      // On failure the listener stops waiting, the renderer is stopped, an error toast shows, and
      // the listener is told playback stopped.
      AppLog.error("DLNASdk_app get playinfo failed");
      LoginUtils.recordUmengEvent(f.context, "dlna_push", "获取播放信息失败");
      f.listener.onPlayReady();
      DMCUIReceiver.stop(f.context, f.playingDevice.renderDevice.uuid);
      Toast.makeText(f.context, R.string.dlna_get_playurl_error, Toast.LENGTH_LONG).show();
      f.stopListening();
    }
  }
}
