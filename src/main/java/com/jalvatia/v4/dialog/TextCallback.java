/*
 * Single-method callback that delivers a string result, as PlayerView.showChannelMenu uses it.
 */
package com.jalvatia.v4.dialog;

public interface TextCallback {

	void onText(String text);
}
