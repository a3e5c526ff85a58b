/*
 * Uploads stored play statistics through WayApi on its own thread. It then clears the store once
 * postPlayData returns, whatever its result. Finally it releases service.postThread and stops the
 * service if no get task remains.
 */
package com.zalnera.android.data.way;

import com.jalvatia.v4.db.WayStatsStore;

class PostTask extends Thread {
	final WAYService service;
	private String deviceCode;
	private String deviceType;

	public PostTask(WAYService service, String deviceCode, String deviceType) {
		this.service = service;
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
	}

	@Override
	public void run() {
		try {
			WayApi.postPlayData(service, deviceCode, deviceType);
			WayStatsStore.getInstance(service).clearAll();
		} finally {
			service.postThread = null;
			if (service.getThread == null) {
				service.stopSelf();
			}
		}
	}
}
