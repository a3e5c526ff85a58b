package com.zalnera.androidphone.ui.videoplayer;

import android.content.ContentValues;
import android.content.Context;

import com.jalvatia.v4.db.DatabaseHelper;

/**
 * 本地文件播放记录: each local play adds a row (path, time) to local_record, whose newest id the
 * play report sends with a local play.
 */
public class LocalPlayLog {

	public static void record(Context context, String path) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("time", System.currentTimeMillis());
		DatabaseHelper.getInstance(context).insert("local_record", values);
	}
}
