/*
 * Reads the local playback records through the shared DatabaseHelper, newest first; the static
 * onCreate, onUpgrade and dropTable take a database handle and manage the table's schema.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

import java.util.ArrayList;

/**
 * 本地播放记录 (表 local_record), 新的在前.
 */
public class LocalRecordStore {

	private static final String TABLE = "local_record";

	private static LocalRecordStore instance;

	private final DatabaseHelper helper;

	private LocalRecordStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public static synchronized LocalRecordStore getInstance(Context context) {
		if (instance == null) {
			instance = new LocalRecordStore(context);
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, time LONG)");
	}

	/**
	 * Upgrading only re-runs the CREATE IF NOT EXISTS statement, so an existing table and its rows
	 * are kept unchanged.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS " + TABLE);
	}

	/** 全部记录, 新的在前; 出错时为空列表. */
	public ArrayList<LocalRecord> getRecords() {
		ArrayList<LocalRecord> records = new ArrayList<LocalRecord>();
		// Ordering by time DESC in the query puts the newest record first; a null cursor gives an
		// empty list.
		Cursor cursor = helper.query(TABLE, new String[] { "_id", "path", "time" }, null, null, null, null,
				"time DESC");
		if (cursor == null) {
			return records;
		}
		try {
			// If reading fails part way, the error is logged and the rows read so far are still
			// returned; the cursor is closed either way.
			while (cursor.moveToNext()) {
				records.add(new LocalRecord(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			cursor.close();
		}
		return records;
	}
}
