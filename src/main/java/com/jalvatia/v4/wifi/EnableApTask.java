/*
 * Turns on the hotspot from a worker thread. It saves the mobile data, Wi-Fi and AP config states
 * into WifiApManager's statics, enables the AP with a fresh config, then waits for DISABLED to
 * become ENABLED.
 */
package com.jalvatia.v4.wifi;

import android.net.wifi.WifiConfiguration;

class EnableApTask implements Runnable {

	final WifiApManager manager;
	final ApStateCallback callback;

	EnableApTask(WifiApManager manager, ApStateCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		// This is read before mobile data is switched off; otherwise restore would always see it
		// off.
		WifiApManager.mobileDataWasOn = manager.isMobileDataConnected();
		manager.setMobileData(false);
		WifiApManager.wifiWasOn = manager.wifi.isWifiEnabled();
		
		WifiApManager.savedConfig = manager.getApConfig();
		final WifiConfiguration config = manager.createApConfig();
		
		if (!manager.setApEnabled(config, true)) {
			if(callback != null){
				callback.onResult(false);
			}
			return;
		}
		
		manager.waitForState(callback, ApState.WIFI_AP_STATE_DISABLED, ApState.WIFI_AP_STATE_ENABLED);
	}
}
