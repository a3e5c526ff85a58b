/*
 * Static wrappers over android.util.Log whose tag names the calling class, method and line.
 */
package com.jalvatia.v4.util;

import android.util.Log;

public class Logger {
	private static String callerTag() {
		String tag = "";
		try {
			CallerProbe cp = new CallerProbe();
			if (cp.getStackTrace() != null
					&& cp.getStackTrace().length > 2) {
				final StackTraceElement ste = cp.getStackTrace()[2];
				String className = ste.getClassName();
				final int k = className.lastIndexOf(".");

				if (k > 0) {
					className = className.substring(k + 1);
				}
				tag = className + "_" + ste.getMethodName() + "_"
						+ ste.getLineNumber();
			} else {
				tag = "***";
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			tag = "***";
		}
		return tag;
	}

	public static boolean isEnabled() {
		return true;
	}

	public static void debug(String msg) {
		if (isEnabled()) {
			Log.d(callerTag(), msg);
		}
	}

	public static void info(String msg) {
		if (isEnabled()) {
			Log.i(callerTag(), msg);
		}
	}

	public static void warn(String msg) {
		if (isEnabled()) {
			Log.w(callerTag(), msg);
		}
	}

	public static void error(String msg) {
		if (isEnabled()) {
			Log.e(callerTag(), msg);
		}
	}
}
