/*
 * Checks a username with a DataFacade lookup on a worker thread. Back on the UI thread, it sets an
 * error on the username field and refocuses it when the name is taken.
 */
package com.zalnera.androidphone.ui.login;

import android.os.AsyncTask;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.ErrorInfo;

class UsernameCheckTask extends AsyncTask<String, Void, ErrorInfo> {
    final UsernameRegLayout layout;

    UsernameCheckTask(UsernameRegLayout reg) {
        layout = reg;
    }

    protected ErrorInfo checkUsername(String... keys) {
        return DataFacade.getInstance(layout.context).fetchAppUpdate(keys[0]);
    }

    @Override
    protected ErrorInfo doInBackground(String... keys) {
        return checkUsername(keys);
    }

    @Override
    protected void onPostExecute(ErrorInfo result) {
        onUsernameChecked(result);
    }

    protected void onUsernameChecked(ErrorInfo result) {
        // A null result or error code "0" counts as available.
        boolean available = result == null || "0".equals(result.getErrorCode());
        if (!available) {
            layout.usernameInput.setError(layout.context.getString(R.string.error_exist_username));
            layout.usernameInput.requestFocus();
        }
        // requesting is cleared on every path, whether the name is taken or available.
        layout.requesting = false;
    }
}
