/*
 * Runs one WayApi lookup on its own thread, optionally after a 7 s delay at boot. A non-null
 * result is saved to WayStatsStore unless the task was superseded first.
 */
package com.zalnera.android.data.way;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.db.WayStatsStore;

class GetTask extends Thread {

	final WAYService service;
	private boolean boot;//是否为启动时的查询
	private String deviceCode;
	private String deviceType;
	/**
	 * Set by WAYService when a newer GetTask replaces this one. The checks before and after the
	 * network call keep a superseded task from saving, or from changing the service's fields.
	 */
	volatile boolean cancelled;

	public GetTask(WAYService service, boolean boot, String deviceCode, String deviceType) {
		this.service = service;
		this.boot = boot;
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
		this.cancelled = false;
	}

	@Override
	public void run() {
		try {
			if (boot) {
				Thread.sleep(7000);
			}
			if (cancelled) {
				return;
			}
			WayInfo wayInfo = WayApi.getWayInfo(service, deviceCode, deviceType);

			if (cancelled) {
				return;
			}
			if (wayInfo != null) {
				WayStatsStore.getInstance(service).saveWayGet(wayInfo);
			}
		} catch (InterruptedException e) {
			AppLog.error(e.toString());
		} finally {
			// Only a task that is still current clears service.getThread, so a superseded task
			// cannot null out its replacement. The service then stops itself if no post task is
			// running.
			if (!cancelled) {
				service.getThread = null;
				if (service.postThread == null) {
					service.stopSelf();
				}
			}
		}
	}
}
