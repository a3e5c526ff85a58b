package com.zalnera.androidphone.ui.videoplayer;

import android.content.ContentValues;

import com.jalvatia.v4.db.DatabaseHelper;

/**
 * 本地文件播放记录: each local play adds a row (path, time) to local_record, whose newest id the
 * play report sends with a local play.
 */
public class LocalPlayLog {

	/**
	 * The database helper is opened by the app's stores before any play, so no context is needed
	 * here.
	 */
	public static void record(String path) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("time", System.currentTimeMillis());
		DatabaseHelper.getInstance(null).insert2("local_record", values);
	}
}
