package com.zalnera.android.util;

import android.content.Context;

/**
 * Runs a Loader's load off the calling thread; its onSuccess (a non-null result) or onFailure
 * then runs on the calling thread, which must have a Looper (the main thread).
 */
public class AsyncLoader {

	@SuppressWarnings("rawtypes")
	public static void asyncLoad(Context context, Loader loader) {
		BackgroundExecutor.submit(new LoadTask(new LoadRequest(context), loader));
	}

	@SuppressWarnings("rawtypes")
	public static void execute(Context context, Loader loader) {
		asyncLoad(context, loader);
	}
}
