package com.zalnera.androidphone.ui.live;

/**
 * Turns the numeric live ids of the recommendation lists into the string ids that reminders
 * and the live detail screen take.
 */
public class LiveUtils {
	public static String formatLiveId(long liveId) {
		return String.valueOf(liveId);
	}

	public static String toCid(long cid) {
		return String.valueOf(cid);
	}
}
