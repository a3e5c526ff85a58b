/*
 * Cancelling the progress dialog finishes UpdateProgressActivity, which also ends ProgressThread's
 * loop because that loop checks isFinishing.
 */
package com.zalnera.androidphone.update;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {


    final UpdateProgressActivity activity;

    ProgressCancelListener(UpdateProgressActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
