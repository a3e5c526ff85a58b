package com.jalvatia.v4.wifi;

/**
 * All methods run on the worker thread that is enabling or disabling the hotspot.
 */
public interface ApStateCallback {

	void onStateChanged(ApState newState);
	
	/**
	 * Called when the wait for the requested state times out
	 */
	void onDone();
	
	/**
	 * Called with true when the requested state is reached,
	 * with false when the request could not be submitted
	 */
	void onResult(boolean result);

}
