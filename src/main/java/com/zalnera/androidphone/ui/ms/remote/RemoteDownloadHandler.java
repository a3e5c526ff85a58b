/*
 * Handler that drives RemoteDownloadListActivity's polling loop. A load result (0) fills the
 * adapter for the selected tab and queues a reload (1) five seconds later. A failure (2) shows a
 * toast if the dialog is up and also queues a reload. Device loss (3) closes the screen.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class RemoteDownloadHandler extends Handler {

    final RemoteDownloadListActivity activity;

    RemoteDownloadHandler( RemoteDownloadListActivity activity ) {
        this.activity = activity;
    }

    // 0: list loaded, 1: reload list, 2: load failed, 3: remote device offline
    @Override
    public void handleMessage(Message msg) {
        // Queued and delayed messages that arrive after the activity starts finishing are dropped,
        // so the polling loop ends with the screen.
        if (activity.isFinishing())
            return;

        switch (msg.what) {
        case 0:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
          
            // loadThread is the FetchDownloadListThread whose downloads field is read. Clearing it
            // marks the load done, and only then is the next poll queued, so a stray 0 with no
            // thread does nothing.
            if (activity.loadThread != null) {
                if (activity.downloadedTab.isSelected()) {
                	activity.downloadedAdapter.setItems(activity.loadThread.downloads);
                } else {
                    activity.downloadingAdapter.setItems(activity.loadThread.downloads);
                }
                activity.updateDeleteButton();
                activity.loadThread = null;
                // A 5000 ms delay gives one reload every five seconds while results keep arriving.
                sendEmptyMessageDelayed(1, 5000);
            }
            break;

        case 1:
            activity.loadDownloadList();
            break;

        case 2:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                AppLog.error("RemoteClient_app RemoteDownloadListActivity updatedownload failed");
                com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "remoteclient", "");

                Toast.makeText(activity, R.string.remote_download_update_failed, Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
            }

            // The thread is cleared and the retry is queued even when no dialog was showing, so
            // failed polls keep retrying.
            if (activity.loadThread != null) {
                activity.loadThread = null;
                this.sendEmptyMessageDelayed(1, 5000);
            }

            break;

        case 3:
            Toast.makeText(activity, R.string.remote_device_disconnected, Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        }
    }
    
}
