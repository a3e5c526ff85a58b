// Stand-in for the 360 app store update library (com.qihoo.appstore.updatelib.UpdateManager; the
// library's short method names). The store's update service is not rebuilt: a(activity) tells
// whether the store app is installed, b hands the update to it, and a check for updates answers
// that none could be found.
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UpdateManager {

	private static final String STORE_PACKAGE = "com.qihoo.appstore";

	/** Whether the 360 app store can take the download. */
	public static boolean a(Activity activity) {
		try {
			activity.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the store to download the update. */
	public static void b(Activity activity, AppInfo info) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(STORE_PACKAGE);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	/** Asks the store whether this app has an update; the answer comes to callback. */
	public static void a(Context context, final ag callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(false, null);
			}
		});
	}
}
