/*
 * Runs loadVirtualPlayInfo, first without hd, off the calling thread, so the caller does not wait
 * on the AdItem lookup; results come back through the controller's handler messages, not from this
 * thread.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.AdItem;

class VirtualPlayInfoThread
  extends Thread
{
  final PlayUrlController controller;
  final AdItem playInfo;
  final int playType;
  
  VirtualPlayInfoThread(PlayUrlController controller, AdItem playInfo, int playType)
  {
    this.controller = controller;
    this.playInfo = playInfo;
    this.playType = playType;
  }
  
  @Override
  public void run()
  {
    AppLog.error("DLNASdk_app getVirtualPlayInfo Thread start");
    controller.loadVirtualPlayInfo(playInfo, playType, false);
    AppLog.error("DLNASdk_app getVirtualPlayInfo Thread end");
  }
}
