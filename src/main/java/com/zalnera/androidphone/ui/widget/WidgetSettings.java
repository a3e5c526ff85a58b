/*
 * Keeps the widget's state in three private preference files. One holds paging, tab, update time
 * and the boot flag; the other two map each vid's decimal string to its summary and to its score.
 * Every setter commits synchronously, so it waits on disk, but the value is stored once it
 * returns.
 */
package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home-screen widget's state in shared preferences: the tab and page shown, the page count,
 * the last update and the boot flag, and each news item's summary and score by its vid.
 */
final class WidgetSettings {
	private static final String PREFS = "widget_settings";
	private static final String SUMMARIES = "widget_summaries";
	private static final String SCORES = "widget_scores";
	/** Six hours, the interval NewsUpdateThread schedules after a good update. */
	private static final long UPDATE_INTERVAL = 1000L * 60 * 60 * 6;

	/**
	 * No instances; every member is static.
	 */
	private WidgetSettings() {
	}

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static int getCurrentPage(Context context) {
		// 0 when never stored; page count and tab default to 0 the same way.
		return prefs(context, PREFS).getInt("current_page", 0);
	}

	static void setCurrentPage(Context context, int page) {
		prefs(context, PREFS).edit().putInt("current_page", page).commit();
	}

	static int getTotalPages(Context context) {
		return prefs(context, PREFS).getInt("total_pages", 0);
	}

	static void setTotalPages(Context context, int pages) {
		prefs(context, PREFS).edit().putInt("total_pages", pages).commit();
	}

	static int getCurrentTab(Context context) {
		return prefs(context, PREFS).getInt("current_tab", 0);
	}

	static void setCurrentTab(Context context, int tab) {
		prefs(context, PREFS).edit().putInt("current_tab", tab).commit();
	}

	static long getUpdateInterval(Context context) {
		// Always the fixed 1000 × 60 × 60 × 6 = 21,600,000 ms, whatever the context.
		return UPDATE_INTERVAL;
	}

	static long getLastUpdateTime(Context context) {
		// 0 when no update time has been stored yet.
		return prefs(context, PREFS).getLong("last_update", 0L);
	}

	static void setLastUpdateTime(Context context, long time) {
		prefs(context, PREFS).edit().putLong("last_update", time).commit();
	}

	static boolean isBootUpdate(Context context) {
		return prefs(context, PREFS).getBoolean("boot_update", false);
	}

	static void setBootUpdate(Context context, boolean boot) {
		prefs(context, PREFS).edit().putBoolean("boot_update", boot).commit();
	}

	static void saveSummary(Context context, long vid, String summary) {
		// Keyed by String.valueOf(vid), so vid 1234 is stored under "1234", and saving again for
		// the same vid overwrites it.
		prefs(context, SUMMARIES).edit().putString(String.valueOf(vid), summary).commit();
	}

	static String getSummary(Context context, long vid) {
		// null for a vid with no saved summary.
		return prefs(context, SUMMARIES).getString(String.valueOf(vid), null);
	}

	static void clearSummaries(Context context) {
		// Clears only the summary file; scores and paging state stay as they were.
		prefs(context, SUMMARIES).edit().clear().commit();
	}

	static void saveScore(Context context, long vid, String score) {
		prefs(context, SCORES).edit().putString(String.valueOf(vid), score).commit();
	}

	static String getScore(Context context, long vid) {
		return prefs(context, SCORES).getString(String.valueOf(vid), null);
	}

	static void clearScores(Context context) {
		prefs(context, SCORES).edit().clear().commit();
	}
}
