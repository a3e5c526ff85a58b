/*
 * Dialog button handler that asks the owning list activity to start a device action for its
 * DownloadInfo, passing the task id as a string and an empty second argument.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class DownloadDeleteConfirmListener implements DialogInterface.OnClickListener {

    final RemoteDownloadItemClickListener listener;
    final DownloadInfo task;

    DownloadDeleteConfirmListener( RemoteDownloadItemClickListener listener, DownloadInfo task ) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // task.id + "" converts the id to its decimal string, so id 42 is sent as "42".
        listener.activity.startDeviceAction(task.id + "", "");
    }
    
}
