/*
 * Applies a FetchThread's outcome on the UI thread. A non-null result is logged and handed to the
 * activity's handleFetchResult. A null result shows a failure toast and then finishes the
 * activity.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class OAuth10ResultRunnable implements Runnable {
    final FetchThread thread;
    final String result;

    OAuth10ResultRunnable(FetchThread thread, String result) {
        super();
        this.thread = thread;
        this.result = result;
    }

    public void run() {
        // Any exception from the calls below is caught and only logged, so a failure here leaves
        // the activity as it was.
        try {
            if (this.result != null) {
                AppLog.error(this.result);
                this.thread.activityRef.get().handleFetchResult(this.result);
            } else {
                // The long OAuth 1.0 message appears only when the activity's static provider is
                // an OAuth10Provider. Any other provider gets the short generic message.
                if (OAuth10Activity.provider instanceof OAuth10Provider) {
                    Toast.makeText((Context) this.thread.activityRef.get(),
                                   R.string.share_oauth10_failed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText((Context) this.thread.activityRef.get(),
                                   R.string.share_oauth_failed, Toast.LENGTH_SHORT).show();
                }

                this.thread.activityRef.get().finish();
            }
        } catch (Exception e) { AppLog.error(e.toString()); }
    }
}
