/*
 * Forwards DLNA controller broadcasts to a DlnaPlayController. A DMC event is unpacked into an
 * event code and a bundle and passed to handleDmcEvent. A renderer-list change ends the session
 * through togglePlayPause when the device in use is no longer found. Exceptions from either path
 * are logged and swallowed.
 */
package com.zalnera.androidphone.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DlnaBroadcastReceiver extends BroadcastReceiver {
  final DlnaPlayController f;

  public DlnaBroadcastReceiver(DlnaPlayController dlnaPlayController) {
    f = dlnaPlayController;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    try {
      if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent.getAction())) {
        // -1 when the extra is absent, which falls to the default branch of handleDmcEvent.
        int evt = intent.getIntExtra("key", -1);
        Bundle data = intent.getBundleExtra("value");
        f.handleDmcEvent(context.getApplicationContext(), evt, data);
      } else if ("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(intent.getAction())) {
        if (f.playingDevice != null && DMCUIReceiver.findRenderDevice(f.playingDevice.renderDevice.uuid) == null) {
          f.togglePlayPause();
        }
      }
    } catch (Exception e) {
      AppLog.error(e.toString());
    }
  }
}
