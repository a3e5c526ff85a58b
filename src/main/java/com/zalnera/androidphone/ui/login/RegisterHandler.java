/*
 * Handles registration results. Every message dismisses the loading dialog if one exists and shows
 * a non-null payload as a toast; only what 4 goes on to activity.saveAndFinish.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (msg.obj != null) {
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
        if (4 == msg.what) {
            activity.saveAndFinish();
        }
    }
}
