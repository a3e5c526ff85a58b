package com.zalnera.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Density-independent sizes in pixels, and the screen's size.
 */
public class DisplayUtil {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** dp to pixels, rounded to the nearest pixel. */
	public static int dipToPx(Context context, double dp) {
		return (int) (dp * metrics(context).density + 0.5);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}
}
