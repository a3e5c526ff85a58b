package com.jalvatia.v4.parser;

import android.content.res.Resources;

/**
 * The screen the comments are drawn on.
 */
public class DanmakuDisplayer {
	public float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
