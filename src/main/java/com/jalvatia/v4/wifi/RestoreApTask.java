/*
 * Turns the hotspot off and restores the mobile data, Wi-Fi and AP config that EnableApTask saved;
 * it does nothing unless hotspotActive is set.
 */
package com.jalvatia.v4.wifi;

import com.zalnera.android.util.AppLog;

class RestoreApTask implements Runnable {

	final WifiApManager manager;
	final ApStateCallback callback;

	RestoreApTask(WifiApManager manager, ApStateCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (WifiApManager.hotspotActive) {
			final boolean success = manager.setApEnabled(WifiApManager.savedConfig, false);
			manager.setMobileData(WifiApManager.mobileDataWasOn);
			if(manager.wifi.setWifiEnabled(WifiApManager.wifiWasOn)){
				AppLog.error("restore Wifi state success!");
			}
			if(manager.setApConfig(WifiApManager.savedConfig)){
				AppLog.error("restore config success!");
			}
			// The restore steps above run even when disabling failed; in that case the wait is
			// skipped and hotspotActive stays set.
			if (!success) {
				if(callback != null){
					callback.onResult(false);;
				}
				return;
			}
			manager.waitForState(callback, ApState.WIFI_AP_STATE_ENABLED, ApState.WIFI_AP_STATE_DISABLED);
			// This is cleared after waitForState returns, whether the state was reached or the
			// 60-second wait ran out.
			WifiApManager.hotspotActive = false;
		}
	}
}
