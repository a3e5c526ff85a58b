/*
 * Positive-button handler for the clear-all dialog: it wipes every subscription through
 * reloadCursor and then calls toggleEditMode to leave edit mode.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final SubscribeActivity activity;

    ClearConfirmListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        activity.reloadCursor();
        activity.toggleEditMode();
    }
}
