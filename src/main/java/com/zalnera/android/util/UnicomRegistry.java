package com.zalnera.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Listening for the change of the unicom (free data) order state that UnicomDialogs broadcasts.
 */
public class UnicomRegistry {

	public static final String ACTION_UNICOM_CHANGE = "ACTION_UNICOM_CHANG";

	public static void registerReceiver(Context context, BroadcastReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(ACTION_UNICOM_CHANGE));
	}
}
