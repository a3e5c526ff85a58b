/*
 * Receives one string; AdPrepareTask delivers the resolved material address here.
 */
package com.jalvatia.v4.adplayer;

public interface AdMessageListener {

	void onMessage(String message);
}
