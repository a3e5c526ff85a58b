/*
 * Dialog button handler that, for any button, asks TransferDatabase to count rows with the mime
 * type transfer/sender.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.content.DialogInterface;

final class SenderPageClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SenderPageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TransferDatabase.countByMimeType(context, "transfer/sender");
    }
}
