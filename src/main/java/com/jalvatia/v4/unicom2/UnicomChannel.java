/*
 * Returns the channel code "0" on every path, after one getFrom file read.
 */
package com.jalvatia.v4.unicom2;

import android.content.Context;

public class UnicomChannel {
	public static String getChannelCode(Context context) {
		if (UnicomCache.getFrom(context) == 99) {
		}
		
		return "0";
	}
}
