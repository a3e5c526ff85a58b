/*
 * Single no-argument callback method, onAction, for ad code to invoke.
 */
package com.jalvatia.v4.adlistener;

public interface AdCallback {

	void onAction();
}
