package com.zalnera.android.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the TaskScheduler's threads ("task-1", "task-2", ...) and keeps them from holding the
 * process open.
 */
class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "task-" + count.incrementAndGet());
		t.setDaemon(true);
		return t;
	}
}
