/*
 * Runs tagged tasks on a pool of 5 to 20 threads fed by a SynchronousQueue, so each submission
 * needs an idle or new thread, and records Futures per tag in futureMap. Untagged tasks go to
 * BackgroundExecutor instead. shutdown cancels work with shutdownNow and replaces the pool,
 * leaving futureMap as it is.
 */
package com.zalnera.android.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static Map<String, List<Future<?>>> futureMap = MapUtils.newMap();
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 1l, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);

    public static void shutdown() {
        if (!executor.isShutdown()) executor.shutdownNow();
        executor = new ThreadPoolExecutor(5, 20, 1l, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * With all 20 threads busy, the default policy makes submit throw RejectedExecutionException,
     * which this method does not catch.
     */
    public static void execute(String tag, Runnable runnable) {
        if (!StringUtils2.isEmpty(tag)) {
            Future<?> future = executor.submit(runnable);
            List<Future<?>> futureList = futureMap.get(tag);
            if (futureList == null) {
                futureList = ListUtils.newCopyOnWriteArrayList();
                futureList.add(future);
                futureMap.put(tag, futureList);
            }
        } else {
            BackgroundExecutor.submit(runnable);
        }
    }
}
