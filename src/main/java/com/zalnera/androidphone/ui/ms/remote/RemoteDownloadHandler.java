package com.zalnera.androidphone.ui.ms.remote;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;

class RemoteDownloadHandler extends Handler {

    final RemoteDownloadListActivity activity;

    RemoteDownloadHandler( RemoteDownloadListActivity activity ) {
        this.activity = activity;
    }

    // 0: list loaded, 1: reload list, 2: load failed, 3: remote device offline
    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;

        switch (msg.what) {
        case 0:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
          
            if (activity.loadThread != null) {
                if (activity.downloadedTab.isSelected()) {
                	activity.downloadedAdapter.setItems(activity.loadThread.downloads);
                } else {
                    activity.downloadingAdapter.setItems(activity.loadThread.downloads);
                }
                activity.updateDeleteButton();
                activity.loadThread = null;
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

                Toast.makeText(activity, 2131362758, Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
            }

            if (activity.loadThread != null) {
                activity.loadThread = null;
                this.sendEmptyMessageDelayed(1, 5000);
            }

            break;

        case 3:
            Toast.makeText(activity, 2131362759, Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        }
    }
    
}
