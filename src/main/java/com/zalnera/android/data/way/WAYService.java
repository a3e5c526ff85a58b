/*
 * Runs WAY get and post work on worker threads chosen by the intent action. Each task clears its
 * own field in getThread or postThread when done. Whichever finishes last, seeing the other field
 * null, stops the service.
 */
package com.zalnera.android.data.way;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.android.util.AppLog;

public class WAYService extends Service {

	public static final String ACTION_GET = "get";
	public static final String ACTION_POST = "post";
	public static final String EXTRA_BOOT = "boot";
	public static final String EXTRA_DEVICECODE = "devicecode";
	public static final String EXTRA_DEVICETYPE = "devicetype";
	public static final String DEVICE_DEFAULT = "android";
	public static final String DEVICE_PHONE = "aphone";
	public static final String DEVICE_PAD = "apad";

	GetTask getThread;
	Thread postThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		AppLog.debug("onStart");
		handleIntent(intent);
	}

	/**
	 * A missing device type defaults to "android". A get cancels and replaces any running GetTask,
	 * so only the newest lookup saves its result. A post is ignored while one is already running.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null)
			return;
		String deviceCode = intent.getStringExtra(EXTRA_DEVICECODE);
		String deviceType = intent.getStringExtra(EXTRA_DEVICETYPE);
		if (deviceType == null) {
			deviceType = DEVICE_DEFAULT;
		}
		String action = intent.getAction();
		if (ACTION_GET.equals(action)) {
			boolean boot = intent.getBooleanExtra(EXTRA_BOOT, false);

			if (getThread != null) {
				getThread.cancelled = true;
				getThread = null;
			}

			getThread = new GetTask(this, boot, deviceCode, deviceType);
			getThread.start();
		} else if (ACTION_POST.equals(action)) {
			if (postThread == null) {
				postThread = new PostTask(this, deviceCode, deviceType);
				postThread.start();
			}
		}
	}
}
