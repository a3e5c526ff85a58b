/*
 * Closes the history activity when the disconnect notice from TransferHistoryReceiver is
 * dismissed, whether through its button or any other way.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    FinishOnDismissListener(TransferHistoryReceiver receiver) {
        this.receiver = receiver;
    }

    final TransferHistoryReceiver receiver;

    @Override
    public void onDismiss(DialogInterface dialog) {
        receiver.activity.finish();
    }
}
