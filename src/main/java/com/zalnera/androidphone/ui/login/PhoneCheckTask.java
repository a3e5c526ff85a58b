/*
 * Runs a DataFacade lookup for the first string argument on a worker thread. AsyncTask then passes
 * a boolean derived from the result to the CheckCallback on the UI thread.
 */
package com.zalnera.androidphone.ui.login;

import android.os.AsyncTask;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.ErrorInfo;

class PhoneCheckTask extends AsyncTask<String, Void, ErrorInfo> {
    final BoundPhoneActivity activity;
    final CheckCallback callback;

    PhoneCheckTask(BoundPhoneActivity act, CheckCallback callback_) {
        activity = act;
        callback = callback_;
    }

    protected ErrorInfo checkPhone(String... keys) {
        // Only keys[0] is read, so execute must be given at least one string.
        return DataFacade.getInstance(activity).fetchAppUpdate(keys[0]);
    }

    @Override
    protected ErrorInfo doInBackground(String... keys) {
        return checkPhone(keys);
    }

    @Override
    protected void onPostExecute(ErrorInfo result) {
        onPhoneChecked(result);
    }

    protected void onPhoneChecked(ErrorInfo result) {
        // A null result always reports false.
        callback.onCheckResult(result != null && !"".equals(result.getErrorCode()));
    }
}
