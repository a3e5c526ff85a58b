/*
 * Background thread that loads a remote device's download list and reports the outcome to
 * RemoteDownloadListActivity's handler as a message code. It sends 3 when the device is not found,
 * 0 when a list came back and 2 when the query returned null. The list stays in the downloads
 * field, and the handler reads it through the activity's loadThread.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FetchDownloadListThread extends Thread {

    /**
     * Null until the query returns; RemoteDownloadHandler reads it on message 0.
     */
    ArrayList<DownloadInfo> downloads;
    /**
     * When set, a finished query sends no message; it is checked only after the query returns.
     */
    boolean stopped;
    /**
     * Weak reference, so a running query does not keep the activity reachable.
     */
    private WeakReference<RemoteDownloadListActivity> activityRef;

    private String deviceId;
    private String status;

    public FetchDownloadListThread( RemoteDownloadListActivity activity, String id, String status ) {
        this.activityRef = new WeakReference<RemoteDownloadListActivity>(activity);
        this.deviceId = id;
        this.status = status;
    }

    @Override
    public void run() {

        try {
            AppLog.debug("status:" + status);

            if (RemoteClientUIReceiver.findRemoteDevice(deviceId) == null) {
                // device has gone offline
                AppLog.error("远端设备下线");
                activityRef.get().handler.sendEmptyMessage(3);
            } else {
                downloads = RemoteClientUIReceiver.queryDownloads(activityRef.get(), deviceId, status);
                if (!stopped) {

                    if (downloads != null) {
                        activityRef.get().handler.sendEmptyMessage(0);
                    } else {
                        activityRef.get().handler.sendEmptyMessage(2);
                    }
                    AppLog.debug("sendEmptyMessageDelayed");
                }
            }

        } catch ( Exception e ) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

}
