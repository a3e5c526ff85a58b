/*
 * Wraps android.util.Log so that error, info and debug messages are written only while the static
 * enabled flag is true; otherwise each call returns 0.
 */
package com.jalvatia.v4.api;

import android.util.Log;

/**
 * Android log output, active only when {@link #enabled} is set.
 */
@Deprecated
public class DebugLog {
	
	public static boolean enabled = false;

	public static int logError(String tag, String msg) {
		if (enabled) {
			return Log.e(tag, msg);
		}
		
		return 0;
	}
	
	public static int logInfo(String tag, String msg) {
		if (enabled) {
			return Log.i(tag, msg);
		}
		
		return 0;
	}
	
	public static int logDebug(String tag, String msg) {
		if (enabled) {
			return Log.d(tag, msg);
		}
		
		return 0;
	}
		
}
