/*
 * Receives third-party login results and reposts them with runOnUiThread, so
 * ThirdLoginResultRunnable's toast and finish run on the UI thread.
 */
package com.zalnera.androidphone.ui.login;

import com.jalvatia.v4.net.ResultCallback;

class ThirdLoginCallback implements ResultCallback {
    final ThirdLoginWebAct activity;

    ThirdLoginCallback(ThirdLoginWebAct act) {
        activity = act;
    }

    @Override
    public void onResult(boolean success, String message) {
        activity.runOnUiThread(new ThirdLoginResultRunnable(this, success, message));
    }
}
