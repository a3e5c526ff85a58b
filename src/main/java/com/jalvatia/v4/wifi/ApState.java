package com.jalvatia.v4.wifi;

/**
 * Hotspot states; FAILED is also used when the state cannot be read.
 */
public enum ApState {
	/**
	 * Order matters: getApState indexes values() by the raw platform state.
	 */
	WIFI_AP_STATE_DISABLING,
	WIFI_AP_STATE_DISABLED,
	WIFI_AP_STATE_ENABLING,
	WIFI_AP_STATE_ENABLED,
	WIFI_AP_STATE_FAILED
}
