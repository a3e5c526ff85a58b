/*
 * Listens for the receiver-side connected broadcast while the waiting activity is alive. On it,
 * the receiver marks the activity connected, opens the transfer history screen in receiver mode
 * for the peer device, and closes the waiting screen.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;

class ReceiverConnectReceiver extends BroadcastReceiver {

    final ReceiverWaitingConnectActivity activity;

    ReceiverConnectReceiver(ReceiverWaitingConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after finish() has begun are dropped, so no second screen is
        // started.
        if (activity.isFinishing()) {
            return;
        }
        AppLog.error("action:" + intent.getAction());
        if ("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED"
                .equals(intent.getAction())) {
            activity.connected = true;
            Intent transIntent = new Intent(activity, TransferHistoryActivity.class);
            transIntent.setAction("ACTION_RECEIVER");
            // The device is looked up by the broadcast's uuid extra, and whatever the lookup
            // returns, null included, is passed on as is.
            transIntent.putExtra("device", TransferUIReceiver.findDevice(intent.getStringExtra("uuid")));
            transIntent.putExtra("networkId", activity.networkId);
            activity.startActivity(transIntent);
            activity.finish();
        }
    }

}
