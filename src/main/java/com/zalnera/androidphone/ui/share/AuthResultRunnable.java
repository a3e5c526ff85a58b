/*
 * Runs on the UI thread once AuthThread has finished verifying. On success it sets RESULT_OK, on
 * failure it shows an auth-error toast, and either way it finishes the activity.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class AuthResultRunnable implements Runnable {
	final AuthThread thread;

	final boolean rlt;

	AuthResultRunnable(AuthThread thread, boolean rlt) {
		super();
		this.thread = thread;
		this.rlt = rlt;
	}

	public void run() {
		try {
			if (rlt) {
				thread.activityRef.get()
						.setResult(Activity.RESULT_OK);
			} else {
				Toast.makeText(thread.activityRef.get(),
						R.string.share_error_auth, Toast.LENGTH_SHORT).show();
			}

			// Runs for both outcomes, so a failed check also closes the activity.
			thread.activityRef.get().finish();
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
