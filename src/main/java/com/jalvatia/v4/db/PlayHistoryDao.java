/*
 * Holds one shared PlayHistoryStore for the HistoryRecord_Played table, with maxRecords set to 500
 * and bound to the DatabaseHelper singleton. The static schema hooks build a separate store only
 * to create or drop that table, so they need no Context. onUpgrade adds the videoid column for
 * databases older than 605.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

public class PlayHistoryDao {
	
	/**
	 * Package-visible column names; only videoIdColumn is used in this class.
	 */
	static String vidColumn = "vid";
	
	static String videoIdColumn = "videoid";
	
	static String videoUrlColumn = "videourl";

    private PlayHistoryStore store;

    private PlayHistoryDao(Context context) {
        store = new PlayHistoryStore("HistoryRecord_Played");
        store.dbHelper = DatabaseHelper.getInstance(context);
        store.maxRecords = 500;
    }

    private static PlayHistoryDao instance;

    /**
     * Creates the one instance lazily under the class lock; later calls ignore the context they
     * pass.
     */
    public static synchronized PlayHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new PlayHistoryDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 创建table
     */
    public static void onCreate(SQLiteDatabase db) {
    	createTable(db);
    }

    /**
     * 升级操作
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases below 605 get the column; a failure while adding it is logged and the
        // upgrade carries on.
        if (oldVersion < 605) {
        	try {
				DatabaseHelper.execSilently(db, "ALTER TABLE HistoryRecord_Played ADD COLUMN " + videoIdColumn + " LONG");
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
        }
    }

    /**
     * drop table
     */
    public static void dropTable(SQLiteDatabase db) {
    	new PlayHistoryStore("HistoryRecord_Played").dropTable(db);
    }
    
    /**
     * 创建table
     */
    private static void createTable(SQLiteDatabase db) {

    	new PlayHistoryStore("HistoryRecord_Played").createTable(db);
    }
    
    public PlayHistoryStore getTable() {
    	return store;
    }
}
