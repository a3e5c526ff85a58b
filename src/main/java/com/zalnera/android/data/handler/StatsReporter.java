package com.zalnera.android.data.handler;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

/**
 * Sends the player's "online now" reports to the statistics server.
 */
public class StatsReporter {

	static final String ONLINE_URL = "http://stat.media.example/online";

	public void sendStats(StatsParams params) {
		try {
			HttpUtils.get(ONLINE_URL, HttpUtils.buildQuery(params.toBundle()));
		} catch (Exception e) {
			AppLog.error("online report: " + e);
		}
	}
}
