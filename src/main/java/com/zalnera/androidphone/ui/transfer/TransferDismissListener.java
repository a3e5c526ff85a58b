/*
 * Finishes the transfer activity, reached through the status receiver it was built with, whenever
 * the disconnect dialog is dismissed by any means.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.DialogInterface;

class TransferDismissListener implements DialogInterface.OnDismissListener {

    final TransferStatusReceiver receiver;

    TransferDismissListener(TransferStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        receiver.activity.finish();
    }

}
