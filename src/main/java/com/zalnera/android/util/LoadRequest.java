package com.zalnera.android.util;

import android.content.Context;

/**
 * A load started by AsyncLoader: the context the loader reads with, and the handler that
 * hands its result to the loader's callbacks on the thread that started it.
 */
final class LoadRequest {
	final Context context;
	@SuppressWarnings("rawtypes")
	final ResultHandler handler;

	@SuppressWarnings("rawtypes")
	LoadRequest(Context context) {
		this.context = context;
		this.handler = new ResultHandler();
	}
}
