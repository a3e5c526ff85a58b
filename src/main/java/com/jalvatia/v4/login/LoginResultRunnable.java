/*
 * Runs on the UI thread after the passport login. On success it starts PostLoginHelper's success
 * handling; otherwise it shows a toast from a string resource. Either way, the owner then
 * dismisses the progress dialog.
 */
package com.jalvatia.v4.login;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.PostLoginHelper;

class LoginResultRunnable implements Runnable{
    final boolean success;
    final LoginResultListener listener;

    LoginResultRunnable(LoginResultListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    public void run() {
        if (success) {
            new PostLoginHelper(listener.activity).onSuccess();
        } else {
            ToastUtils.showToast(listener.activity, listener.activity.getString(R.string.install_source_rec3));
        }
        listener.owner.showProgress(listener.activity, listener.dialog);
    }
}
