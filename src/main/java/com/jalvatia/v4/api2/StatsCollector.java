package com.jalvatia.v4.api2;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.HttpUtils;

import java.net.URLEncoder;

/**
 * Counts the app's start-up steps (1 started, with where from; 2 entered the main screen) and
 * sends each, with the time since the start, to the statistics server.
 */
public class StatsCollector {
	private static final String URL = "http://stats.videoapp.example/start/1.html";

	private static final StatsCollector instance = new StatsCollector();

	private long startedAt;

	public static StatsCollector getInstance() {
		return instance;
	}

	public void record(int step, String extra) {
		long now = System.currentTimeMillis();
		if (step == 1 || startedAt == 0) {
			startedAt = now;
		}
		String query;
		try {
			query = "step=" + step + "&elapsed=" + (now - startedAt)
					+ (extra == null ? "" : "&extra=" + URLEncoder.encode(extra, "UTF-8"));
		} catch (Exception e) {
			query = "step=" + step;
		}
		final String q = query;
		BackgroundExecutor.submit(new Runnable() {
			@Override
			public void run() {
				HttpUtils.get(URL, q);
			}
		});
	}
}
