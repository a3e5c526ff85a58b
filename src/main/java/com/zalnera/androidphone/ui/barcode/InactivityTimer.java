package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left on.
 */
final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};
	private boolean shutdown;

	InactivityTimer(Activity activity) {
		this.activity = activity;
	}

	void start() {
		onActivity();
	}

	void onActivity() {
		cancel();
		if (!shutdown) {
			handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
		}
	}

	void cancel() {
		handler.removeCallbacks(finisher);
	}

	void shutdown() {
		shutdown = true;
		cancel();
	}
}
