// Stand-in for the Getui increment SDK's task store (com.igexin.increment.dao.IncrementDao): its
// own table in the database it is handed.
package com.igexin.increment.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IncrementDao {

	private static final String TABLE = "increment_task";
	private final SQLiteOpenHelper helper;

	public IncrementDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public int deleteTask(int id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, path TEXT)");
		return db.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}
}
