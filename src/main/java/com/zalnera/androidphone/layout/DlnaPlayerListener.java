/*
 * Callbacks through which DlnaPlayController and PlayInfoCallback report volume, progress, play
 * state and session changes to the UI.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.ms.DMCSession;

public interface DlnaPlayerListener {

  void onStopped();

  void onUrlChanged(String url);

  void onPlayingChanged(boolean pause);

  void onVolume(int position, boolean mute);

  void onProgress(int position, int duration);

  void onDeviceChanged(DMCSession device);

  boolean isSeeking();

  void onPaused(boolean pause);

  void onPlayReady();

}
