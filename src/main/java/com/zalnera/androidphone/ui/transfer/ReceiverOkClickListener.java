/*
 * Confirm-button listener that deletes every stored row whose mime type is transfer/receiver
 * through TransferDatabase.countByMimeType; the returned count is ignored here.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.content.DialogInterface;

final class ReceiverOkClickListener implements DialogInterface.OnClickListener {

    final Context context;

    ReceiverOkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TransferDatabase.countByMimeType(context, "transfer/receiver");
    }
    
}
