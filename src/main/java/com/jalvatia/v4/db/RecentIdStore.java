/*
 * Stores recently watched video ids with a time in recent_ids, through the shared DatabaseHelper;
 * queryIds pages through them newest first and removeIds deletes the given ids one by one.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

import java.util.Set;

/**
 * 最近看过的视频id (表 recent_ids), 新的在前; 同步收藏时导入, 导入后移除.
 */
public class RecentIdStore {

	private static final String TABLE = "recent_ids";

	private static RecentIdStore instance;

	private final DatabaseHelper helper;

	private RecentIdStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public static synchronized RecentIdStore getInstance(Context context) {
		if (instance == null) {
			instance = new RecentIdStore(context);
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (vid INTEGER PRIMARY KEY, time LONG)");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS " + TABLE);
	}

	/** 从第offset条起最多limit个id, 新的在前. 出错时为空数组. */
	public long[] queryIds(int offset, int limit) {
		// Limit and offset are clamped at zero and appended to the order text; for example offset
		// 10 and limit 20 give time DESC LIMIT 20 OFFSET 10, the 11th to 30th newest ids.
		Cursor cursor = helper.query(TABLE, new String[] { "vid" }, null, null, null, null,
				"time DESC LIMIT " + Math.max(0, limit) + " OFFSET " + Math.max(0, offset));
		if (cursor == null) {
			return new long[0];
		}
		try {
			// The array is sized from the row count before reading, so each row fills one slot;
			// the cursor is closed on every path.
			long[] ids = new long[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				ids[i++] = cursor.getLong(0);
			}
			return ids;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return new long[0];
		} finally {
			cursor.close();
		}
	}

	/** 删除给定的id. */
	public void removeIds(Set<Long> ids) {
		// One delete per id; an empty set deletes nothing.
		for (Long id : ids) {
			helper.delete(TABLE, "vid=?", new String[] { String.valueOf(id) });
		}
	}
}
