/*
 * Single-method callback that is told when an ad is dismissed.
 */
package com.jalvatia.v4.adlistener;

public interface AdActionCallback {

	void onDismiss();
}
