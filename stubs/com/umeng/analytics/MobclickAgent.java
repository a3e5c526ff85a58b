// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): sends nothing; keeps
// the page sessions and events it is given, in order.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> records = new ArrayList<String>();

	public static void onResume(Context context) {
		keep("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		keep("pause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId) {
		keep("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		keep("event " + eventId + " " + label);
	}

	private static synchronized void keep(String record) {
		records.add(record);
	}

	/** What was recorded, oldest first. */
	public static synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}
}
