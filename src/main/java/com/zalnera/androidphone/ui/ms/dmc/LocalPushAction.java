/*
 * Pushes a local file, given as a url string, to a chosen render device by starting the player
 * activity with the device and a PlaySource parsed from that url. As with the download push, the
 * list position travels as the source's stream id in text form.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;

class LocalPushAction
  implements DevicePushAction
{
  final DMCRenderListPopup popup;
  final String url;
  final int position;
  
  LocalPushAction(DMCRenderListPopup popup, String url, int position)
  {
    this.popup = popup;
    this.url = url;
    this.position = position;
  }
  
  @Override
  public void onDeviceSelected(RenderDevice device)
  {
    AppLog.error("DLNASdk_app DLNA Push Local to device=" + device.name);
    Intent intent = new Intent(this.popup.activity, VideoPlayerFragmentActivity.class);
    intent.putExtra("playingdevice", device);
    PlaySource p = new PlaySource(Uri.parse(url));
    p.streamId = ("" + position);
    intent.putExtra("playItem", p);
    this.popup.activity.startActivity(intent);
  }
}
