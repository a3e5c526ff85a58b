/*
 * Broadcast receiver tied to a RemoteDownloadListPopup. On any intent it logs the action and
 * pushes RemoteClientUIReceiver.remoteDevices into the popup's device adapter. If that adapter is
 * still null, it only logs an error.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class PopupListReceiver extends BroadcastReceiver {

    final RemoteDownloadListPopup popup;

    PopupListReceiver( RemoteDownloadListPopup popup ) {
        this.popup = popup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.error(intent.getAction());
        if (popup.deviceAdapter == null) {
            AppLog.error("remoteListAdapter null");
        } else {
            popup.deviceAdapter.setDevices(RemoteClientUIReceiver.remoteDevices);
        }
    }
    
}
