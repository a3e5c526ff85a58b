/*
 * Pushes a live channel to a chosen render device, but only if that device reports live support;
 * otherwise it shows a long toast and starts nothing. On success the player activity gets the
 * device under "playingdevice" and a PlaySource built from the channel under "playItem".
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;
import com.jalvatia.v4.stream.LiveInfo;

class LivePushAction
  implements DevicePushAction
{
  final DMCRenderListPopup popup;
  final LiveInfo liveChannel;
  
  LivePushAction(DMCRenderListPopup popup, LiveInfo liveChannel)
  {
    this.popup = popup;
    this.liveChannel = liveChannel;
  }
  
  @Override
  public void onDeviceSelected(RenderDevice device)
  {
    Intent intent = new Intent(this.popup.activity, VideoPlayerFragmentActivity.class);
    AppLog.error("DLNASdk_app DLNA Push Live to device=" + device.name);
    // supportsLive defaults to false in RenderDevice, so live pushing is allowed only for devices
    // where it has been set true.
    if (!device.supportsLive)
    {
      AppLog.error("DLNASdk_app DLNA Push Live and device=" + device.name + " no support");
      Toast.makeText(this.popup.activity, R.string.dmc_live_not_supported, 
        1).show();
    }
    else
    {
      intent.putExtra("playingdevice", device);
      intent.putExtra("playItem", new PlaySource(liveChannel));
      this.popup.activity.startActivity(intent);
    }
  }
}
