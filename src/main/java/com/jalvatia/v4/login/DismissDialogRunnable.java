/*
 * When run, dismisses a progress dialog, unless the dialog is null or the activity is finishing;
 * LoginBase.showProgress posts it through runOnUiThread.
 */
package com.jalvatia.v4.login;

import android.app.Activity;
import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final LoginBase owner;
    final ProgressDialog dialog;
    final Activity activity;

    DismissDialogRunnable(LoginBase owner, ProgressDialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    public void run() {
        if (null != dialog && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
