/*
 * Pushes a downloaded item to a chosen render device by starting VideoPlayerFragmentActivity with
 * the device under "playingdevice" and a PlaySource under "playItem". The popup supplies the
 * activity that launches the intent, and the list position is carried along as the source's stream
 * id.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.videoplayer.PlaySource;

class DownloadPushAction
  implements DevicePushAction
{
  final DMCRenderListPopup popup;
  final DownloadInfo downloadItem;
  final int position;
  
  DownloadPushAction(DMCRenderListPopup popup, DownloadInfo downloadItem, int position)
  {
    this.popup = popup;
    this.downloadItem = downloadItem;
    this.position = position;
  }
  
  @Override
  public void onDeviceSelected(RenderDevice device)
  {
    AppLog.error("DLNASdk_app DLNA Push Download to device=" + device.name);
    Intent intent = new Intent(this.popup.activity, VideoPlayerFragmentActivity.class);
    intent.putExtra("playingdevice", device);
    PlaySource p = new PlaySource(downloadItem);
    // The position is stored as text, so position 3 gives streamId "3".
    p.streamId = ("" + position);
    intent.putExtra("playItem", p);
    this.popup.activity.startActivity(intent);
  }
}
