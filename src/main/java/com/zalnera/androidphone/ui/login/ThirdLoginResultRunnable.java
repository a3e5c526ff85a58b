/*
 * Closes the third-party login screen on the UI thread. On failure it shows a short toast with the
 * given message, or the login_error2 fallback when the message is empty. On success it sets
 * RESULT_OK. Both paths finish the activity.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class ThirdLoginResultRunnable implements Runnable {
    final ThirdLoginCallback owner;
    final boolean success;
    final String message;

    ThirdLoginResultRunnable(ThirdLoginCallback ownerCallback, boolean isSuccess, String resultMessage) {
        owner = ownerCallback;
        success = isSuccess;
        message = resultMessage;
    }

    @Override
    public void run() {
        // No result is set on the failure path, so the caller gets whatever result was set
        // earlier, if any.
        if (!success) {
            Toast.makeText(owner.activity.getApplicationContext(),
                    TextUtils.isEmpty(message) ? owner.activity.getString(R.string.login_error2) : message, Toast.LENGTH_SHORT).show();
        } else {
            owner.activity.setResult(Activity.RESULT_OK);
        }
        owner.activity.finish();
    }
}
