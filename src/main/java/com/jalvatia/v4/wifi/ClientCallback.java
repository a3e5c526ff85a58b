/*
 * Reports the first hotspot client found, or that waiting timed out.
 */
package com.jalvatia.v4.wifi;

public interface ClientCallback {
	void onTimeout();

	void onClientFound(ClientDevice clientDevice);
}
