/*
 * Main-thread handler for the access-point search screen. Message 1 means a scan should be done,
 * so it pulls the results, filters them and fills the list. Message -1 shows the empty view with
 * the Wi-Fi-disabled text, and other codes are ignored.
 */
package com.zalnera.androidphone.ui.transfer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class SearchHandler extends Handler {

    final APSearchActivity activity;

    SearchHandler(APSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.updateSpinner(false);
                activity.emptyView.setVisibility(View.GONE);
                activity.deviceList.setVisibility(View.VISIBLE);
                // Results are read from WifiManager here rather than passed in the message, then
                // trimmed by removeNonDeviceResults before the emptiness check.
                activity.scanResults = activity.wifiManager.getScanResults();
                activity.removeNonDeviceResults();
                if (activity.scanResults == null || activity.scanResults.size() == 0) {
                    AppLog.error("can not find any device!");
                    // The scanning flag is set by the retry button. Clearing it before rescanning
                    // means the next empty result, unless the flag is set again, posts -1 instead
                    // of rescanning once more.
                    if (activity.scanning) {
                        activity.scanning = false;
                        activity.startScan();
                    } else {
                        sendEmptyMessage(-1);
                    }
                } else {
                    AppLog.error("device count : " + activity.scanResults.size());
                    activity.adapter.setResults(activity.scanResults);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case -1:
                activity.updateSpinner(false);
                activity.deviceList.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.statusText.setText(activity.getString(R.string.transfer_wifi_disabled));
                break;
        }
    }

}
