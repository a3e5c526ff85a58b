/*
 * Broadcast receiver that logs the intent's action and refreshes the popup's device list by
 * calling notifyDataSetChanged; if the adapter is not set yet it only logs, so early broadcasts do
 * nothing else.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class RemoteListReceiver
  extends BroadcastReceiver
{
  final DMCRenderListPopup popup;
  
  RemoteListReceiver(DMCRenderListPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    AppLog.error(intent.getAction());
    if (this.popup.adapter == null) {
      AppLog.error("remoteListAdapter null");
    } else {
      this.popup.adapter.notifyDataSetChanged();
    }
  }
}
