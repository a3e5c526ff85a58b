package com.zalnera.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor
{
	private static final String tag = BackgroundExecutor.class.getSimpleName();

	private BackgroundExecutor()
	{
	}

	private static ExecutorService executor = Executors.newFixedThreadPool(10);

	public static void shutdownExecutor()
	{
		executor.shutdownNow();
		// the cancelled tasks are dropped; a start in the same process (as the test host's) gets a new pool
		executor = Executors.newFixedThreadPool(10);
	}

	public static void submit(Runnable r)
	{
		try {
			executor.submit(r);
		} catch (Exception e) {
			AppLog.error(tag + e.getMessage());
		}
	}
}
