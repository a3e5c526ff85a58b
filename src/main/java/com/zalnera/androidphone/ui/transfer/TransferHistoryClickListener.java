/*
 * Opens the transfer history screen in sender mode, passing the transfer activity's current device
 * as the device extra, the counterpart of the receiver mode started after a receiver connects.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Intent;
import android.view.View;

class TransferHistoryClickListener implements View.OnClickListener {

    final TransferActivity activity;

    TransferHistoryClickListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TransferHistoryActivity.class);
        intent.setAction("ACTION_SENDER");
        intent.putExtra("device", activity.device);
        activity.startActivity(intent);
    }

}
