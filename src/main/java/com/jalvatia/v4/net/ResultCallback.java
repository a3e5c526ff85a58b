/*
 * Receives an operation's outcome as a success flag and a message.
 */
package com.jalvatia.v4.net;

public interface ResultCallback {
	void onResult(boolean success, String msg);
}
