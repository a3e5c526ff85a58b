/*
 * Runs timed work for DlnaPlayController on the constructing thread's looper. It polls the
 * renderer position every 800 ms while the receiver is registered. It also handles the one-second
 * timeouts that clear the seeking and volumeChanging flags.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class PlaybackHandler extends Handler {

  static final int SAVE_PROGRESS = 90003;
  static final int GET_VOLUME = 90004;

  static final int DISABLE_SEEKING = 1001;
  static final int DISABLE_VOLUME = 1002;
  static final int STOP = 1003;

  final DlnaPlayController f;

  PlaybackHandler(DlnaPlayController controller) {
    this.f = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case SAVE_PROGRESS:
      if (f.playingDevice != null) {
        AppLog.error("DLNASdk_app mPlayingDevice.playState=" + f.playingDevice.playState);
        // Polls only while playing or paused with no seek active. The loop keeps re-posting while
        // the receiver stays registered, even in other states.
        if ((f.playingDevice.playState == 0 || f.playingDevice.playState == 2)
            && !f.listener.isSeeking() && !f.closed && !f.seeking) {
          // 从遥控器获取播放进度
          DMCUIReceiver.requestPosition(f.context, f.playingDevice.renderDevice.uuid);
        }
        if (f.receiverRegistered) {
          sendEmptyMessageDelayed(SAVE_PROGRESS, 800);
        }
      }
      break;
    case GET_VOLUME:
      if (f.playingDevice != null) {
        // 从遥控器获取音量
        DMCUIReceiver.requestVolume(f.context, f.playingDevice.renderDevice.uuid);
      }
      break;
    case DISABLE_SEEKING:
      f.seeking = false;
      break;
    case DISABLE_VOLUME:
      // Once the volume window ends, the renderer's actual volume is requested so that the UI
      // resynchronises.
      f.volumeChanging = false;
      sendEmptyMessage(GET_VOLUME);
      break;
    case STOP:
      f.stopListening();
      break;
    default:
      break;
    }
  }
}
