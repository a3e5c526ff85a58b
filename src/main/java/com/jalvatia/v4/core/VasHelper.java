package com.jalvatia.v4.core;

import android.content.Context;

/**
 * The value-added services' (game centre) shared state, one for the application.
 */
public class VasHelper {
	private static VasHelper instance;

	private final Context context;

	private VasHelper(Context context) {
		this.context = context;
	}

	public static synchronized VasHelper getInstance(Context context) {
		if (instance == null) {
			instance = new VasHelper(context.getApplicationContext());
		}
		return instance;
	}
}
