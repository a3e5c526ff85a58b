package com.jalvatia.v4.util;

import android.util.Log;

public class Logger {
	private static String callerTag() {
		String mString = "";
		try {
			CallerProbe cp = new CallerProbe();
			if (cp.getStackTrace() != null
					&& cp.getStackTrace().length > 2) {
				final StackTraceElement ste = cp.getStackTrace()[2];
				String mTag = ste.getClassName();
				final int k = mTag.lastIndexOf(".");

				if (k > 0) {
					mTag = mTag.substring(k + 1);
				}
				mString = mTag + "_" + ste.getMethodName() + "_"
						+ ste.getLineNumber();
			} else {
				mString = "***";
			}
		} catch (final Throwable e) {
			e.printStackTrace();
			mString = "***";
		}
		return mString;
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
