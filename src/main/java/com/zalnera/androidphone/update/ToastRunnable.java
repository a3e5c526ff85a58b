/*
 * Posted by ProgressThread after a failed download so the long error toast appears on the UI
 * thread.
 */
package com.zalnera.androidphone.update;

import android.widget.Toast;

import com.zalnera.androidphone.R;

class ToastRunnable implements Runnable {
    final ProgressThread thread;

    ToastRunnable(ProgressThread progressThread) {
        this.thread = progressThread;
    }

    public void run() {
        Toast.makeText(this.thread.activity, R.string.error_download, Toast.LENGTH_LONG).show();
    }
}
