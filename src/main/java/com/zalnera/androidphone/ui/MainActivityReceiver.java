/*
 * On any broadcast it is registered for, recomputes the main activity's tip visibility; the
 * intent's contents are not read.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActivityReceiver extends BroadcastReceiver {
	
	final MainFragmentActivity activity;
	
	MainActivityReceiver(final MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateTipVisibility();
	}
}
