/*
 * Switches the AP creation screen by message code. Code 0 shows the failure state. Code 1 marks
 * the hotspot active, waits for clients and starts the transfer SDK. Code 3 prompts the user to
 * join the network, and code 2 is only logged. Codes 0 and 1 arrive from CreateApCallback.
 */
package com.zalnera.androidphone.ui.transfer;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class CreateApHandler extends Handler {
    CreateApHandler(APCreateActivity activity) {
        this.activity = activity;
    }

    final APCreateActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            AppLog.error("----------CREATE_AP_FAILURE");
            // The action button is shown only in the failure case, and the spinner's animation is
            // cleared before the spinner is hidden.
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.titleText.setText(activity.getString(R.string.dlna_failed_to_create_network));
            activity.subtitleText.setText("");
            activity.statusIcon.setImageResource(R.drawable.status_failure);

            activity.spinnerIcon.clearAnimation();
            activity.spinnerIcon.setVisibility(View.GONE);
            break;
        case 1:
            com.jalvatia.v4.wifi.WifiApManager.hotspotActive = true;
            // Client waiting starts before the SDK. The SDK is started with now=true, so startSdk
            // runs startSdkImpl at once instead of waiting for a connectivity broadcast. The
            // device name is the phone model, and files are saved to the download storage
            // directory.
            activity.connector.startWaitForClient(activity.deviceListener);
            activity.titleText.setText(activity.getString(R.string.dlna_network_has_been_created));
            activity.subtitleText.setText(activity.getString(R.string.dlna_please_waiting_client_connected));
            AppLog.error("----------CREATE_AP_SUCCESS");
            // 初始化
            TransferUIReceiver.startSdk(activity, Build.MODEL,
                    com.zalnera.androidphone.ui.download.DownloadConfig.getInstance(activity).getStorageDirectory(), "", true);
            break;
        case 2:
            AppLog.error("连接成功！跳转传输界面！");
            break;
        case 3:
            // 界面状态
            activity.titleText.setText("");
            activity.subtitleText.setText(activity.getString(R.string.dlna_please_connect_to_the_network));
            break;

        default:
            break;
        }
    }
}
