/*
 * Applies an OAuth20LoginThread's boolean outcome on the UI thread. Success sets RESULT_OK and
 * failure shows a short toast.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class OAuth20ResultRunnable implements Runnable {
	final OAuth20LoginThread thread;
	final boolean result;
	
	OAuth20ResultRunnable(OAuth20LoginThread oAuth20LoginThread, boolean result) {
		super();
		this.thread = oAuth20LoginThread;
		this.result = result;
	}

	public void run() {
		try {
			if (result) {
				this.thread.activityRef.get().setResult(Activity.RESULT_OK);
			} else {
				Toast.makeText((Context) this.thread.activityRef.get(),
							   R.string.share_oauth_failed, Toast.LENGTH_SHORT).show();
			}

			// Finish runs on both branches, so the caller receives RESULT_OK only on success and
			// otherwise the activity's default result.
			this.thread.activityRef.get().finish();
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
