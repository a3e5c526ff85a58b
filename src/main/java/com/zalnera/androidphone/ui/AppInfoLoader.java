/*
 * Fetches one ad entry through DataFacade and, when the reply is usable, saves its fields to
 * shared preferences and copies them into the shared StatsReporter. The activity is read from
 * outer.activityRef each time it is needed.
 */
package com.zalnera.androidphone.ui;

import android.content.SharedPreferences;

import com.zalnera.android.util.PreferenceStore;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;
import com.jalvatia.v4.stats.StatsReporter;

/**
 * 异步获取应用内文点信息
 * 
 * 
 */
class AppInfoLoader implements Runnable {

	final InitThread outer;
	final StatsReporter info;

	AppInfoLoader(InitThread outer, StatsReporter info) {
		this.outer = outer;
		this.info = info;
	}

	@Override
	public void run() {
		DataFacade dataFacade = DataFacade.getInstance(outer.activityRef.get());
		SearchResult searchResult = dataFacade.fetchAdInfo(outer.activityRef.get(), DataFacade.getChannelId(), "aphone", "4");

		// The entry is used only when the reply is non-null, its result is not "0" and the list
		// has at least one item; otherwise preferences and info stay untouched.
		if (null != searchResult && !"0".equals(searchResult.getResult()) && !searchResult.list.isEmpty()) {
			SoftDetail detail = searchResult.list.get(0);
			SharedPreferences.Editor editor = PreferenceStore.getEditor(outer.activityRef.get());
			editor.putString("app_description", detail.getDescription());
			editor.putString("app_icon", detail.getIcon());
			editor.putString("app_name", detail.getName());
			editor.putString("app_sid", detail.getSid());
			editor.putString("app_url", detail.getUrl());
			editor.putString("app_package", detail.getPackageName());
			// commit writes synchronously, so the six values are stored before info is filled.
			editor.commit();

			info.description = detail.getDescription();
			info.icon = detail.getIcon();
			info.name = detail.getName();
			info.packageName = detail.getPackageName();
			info.sid = detail.getSid();
			info.url = detail.getUrl();
			// count and date are read back from preferences, defaulting to 1 and an empty string
			// when never stored.
			info.count = PreferenceStore.getPreferences(outer.activityRef.get()).getInt("app_count", 1);
			info.date = PreferenceStore.getPreferences(outer.activityRef.get()).getString("app_date", "");
		}
	}
}
