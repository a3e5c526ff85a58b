/*
 * Creates and drops the filter_history table, which has no key column; onUpgrade builds it only
 * for databases older than 621, and IF NOT EXISTS keeps a repeat create harmless.
 */
package com.jalvatia.v4.db;

import android.database.sqlite.SQLiteDatabase;

public class FilterHistoryDao {

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 621) createTable(db);
	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS filter_history");
	}

	private static void createTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db,
				"CREATE TABLE IF NOT EXISTS filter_history(type_id INTEGER, type_name VARCHAR, filter_tag VARCHAR, filter_name VARCHAR, time LONG);");
	}

}
