/*
 * Manages the schema of two widget tables: widget_channel_info, which holds rows keyed by a vid
 * with display fields, and widget_image, which holds url-keyed data with a last_date. Static
 * create, upgrade and drop hooks each take the database to act on.
 */
package com.jalvatia.v4.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

public class WidgetTables {

	
	public static void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases older than version 605 get both tables. IF NOT EXISTS leaves any existing
		// table untouched.
		if (oldVersion < 605) {
			createTables(db);
		}
	}
	
	/**
	 * A SQLException from either statement is caught and logged. If the first drop throws, the
	 * second is skipped.
	 */
	public static void dropTables(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS widget_channel_info");
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS widget_image");
		} catch(SQLException e) {
			AppLog.error("couldn't drop table in downloads database");
		}
	}

	private static void createTables(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db,
					"CREATE TABLE IF NOT EXISTS widget_channel_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " vid INTEGER, playCode TEXT, title TEXT, type TEXT, catalog TEXT,"
					+ " director TEXT, act TEXT, year TEXT, area TEXT,"
					+ " imgurl TEXT, sloturl TEXT, state INTEGER, mark INTEGER, duration INTEGER );");
			DatabaseHelper.execSilently(db,
					"CREATE TABLE IF NOT EXISTS widget_image (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " url TEXT, data TEXT, last_date INTEGER );");
			
		} catch (SQLException e) {
			AppLog.errorWithThrowable("couldn't create table in downloads database", e);
		}
	}
}
