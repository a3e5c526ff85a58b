/*
 * Counts launches in this process and keeps the latest launch time in ms, updating both together
 * under the class lock.
 */
package com.jalvatia.v4.launch;

import com.zalnera.android.util.AppLog;

/**
 * 本次进程里的启动次数和最近一次启动的时间.
 */
public class LaunchTracker {

	private static int launchCount;
	private static long lastLaunchTime;

	/** 启动页上报完成时调用. */
	public static synchronized void onLaunch() {
		launchCount++;
		lastLaunchTime = System.currentTimeMillis();
		AppLog.debug("launch " + launchCount + " at " + lastLaunchTime);
	}
}
