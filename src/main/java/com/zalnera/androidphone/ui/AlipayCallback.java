/*
 * Result callback given to FirstActivity whose onResult ignores both the success flag and the
 * message, so a result has no effect.
 */
package com.zalnera.androidphone.ui;

import com.jalvatia.v4.net.ResultCallback;

class AlipayCallback implements ResultCallback {

	final FirstActivity activity;

	AlipayCallback(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, String message) {
	}
}
