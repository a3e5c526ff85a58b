/*
 * Stores one start time and one end time per video id in the SQLite table video_time. The static
 * onCreate, onUpgrade and dropTable hooks manage the table's schema on whatever database is passed
 * to them. Instances reach rows through the helper's writable or readable database: saveTime
 * writes a video's pair and getTime reads it back, giving zeros when nothing is stored.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

public class VideoTimeStore {
	private DatabaseHelper databaseHelper;
	
	private VideoTimeStore(Context context){
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}
	
	public static synchronized VideoTimeStore getInstance(Context context){
		// Each call builds a new store from the application context rather than from the caller's
		// context.
		return new VideoTimeStore(context.getApplicationContext());
	}
	
	static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases from before version 627 have no video_time table, so the upgrade creates it.
		// IF NOT EXISTS makes running it again harmless.
		if (oldVersion < 627) {
			createTable(db);
		}
	}
	
	static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS video_time");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	private static void createTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db,
					"CREATE TABLE IF NOT EXISTS video_time(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "video_id INTEGER, content_start_time INTEGER, content_end_time INTEGER);");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
	
	public boolean saveTime(long vid, int contentStartTime, int contentEndTime){
		long result = -1;
		
		try {
			SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("video_id", vid);
			values.put("content_start_time", contentStartTime);
			values.put("content_end_time", contentEndTime);
			
			// video_id is not UNIQUE. Rows for this video_id are updated first; if none are updated,
			// a new row is inserted and the insert's result becomes the result.
			result = database.update("video_time", values, "video_id=?", new String[]{String.valueOf(vid)});
			if (result == 0){
				result = database.insert("video_time", null, values);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		
		// update returns the number of rows changed, and insert returns the new row id or -1. So
		// false comes back only when the insert failed or an exception left result at -1.
		return result != -1;
	}
	
	/**
	 * Returns {start, end}. Both stay 0 when no row matches or the query throws, so a stored pair
	 * of zeros looks the same as a missing one.
	 */
	public int[] getTime(long vid){
		int[] result = new int[2];
		result[0] = 0;
		result[1] = 0;
		
		try {
			SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
			Cursor c = database.query("video_time", new String[]{ "_id", "video_id", "content_start_time", "content_end_time" }, "video_id=?", new String[]{String.valueOf(vid)}, null, null, null);
			if (c != null) {
				// Only the first row the cursor yields is read, even when several rows share this
				// video_id.
				if (c.moveToFirst()) {
					result[0] = c.getInt(c.getColumnIndex("content_start_time"));
					result[1] = c.getInt(c.getColumnIndex("content_end_time"));
				}
				
				if (!c.isClosed()) {
					c.close();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		
		return result;
	}

	/** 同 getTime. */
	public int[] getTimes(long vid) {
		return getTime(vid);
	}
}
