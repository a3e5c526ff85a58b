/*
 * Background thread that sends one command to the activity's current remote device and waits for
 * the reply. It passes the current device uuid plus the deviceId and status it was built with. If
 * it is still the activity's actionThread when the reply comes, the result is posted to the UI
 * thread as an UpdateResultRunnable.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.android.util.AppLog;

class UpdateDownloadThread extends Thread {

    private String deviceId;
    private String status;

    final RemoteDownloadListActivity activity;

    public UpdateDownloadThread( RemoteDownloadListActivity activity, String deviceId, String status ) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.status = status;
    }

    @Override
    public void run() {

        try {
            final String ret = RemoteClientUIReceiver.sendCommandAndWait(activity, activity.currentDevice.uuid,
                    deviceId, status);

            // only report the result if this is still the current action
            if (activity.actionThread == this) {

                activity.runOnUiThread(new UpdateResultRunnable(this, ret));
            }
        } catch ( Exception e ) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            // Clears the slot only if no newer action has replaced this thread, so a later
            // action's reference is left intact.
            if (activity.actionThread == this)
                activity.actionThread = null;
        }
    }

}
