/*
 * Receives the passport login result and re-posts its success flag to the UI thread as a
 * LoginResultRunnable; the error message is not passed on.
 */
package com.jalvatia.v4.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalvatia.v4.net.ResultCallback;

class LoginResultListener implements ResultCallback {
    final LoginBase owner;
    final Activity activity;
    final ProgressDialog dialog;

    LoginResultListener(LoginBase owner, Activity activity, ProgressDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, String errorMessage) {
        activity.runOnUiThread(new LoginResultRunnable(this, success));
    }
}
