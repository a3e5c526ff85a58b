/*
 * Owns the downloads table. Static hooks let DatabaseHelper create, migrate and drop it, while a
 * singleton instance forwards row operations to the shared helper under the fixed table name
 * "downloads". Because writes go through DatabaseHelper.insert, update and delete, observers
 * registered on "downloads" are notified after each successful change. The create statement
 * already holds every column the upgrade steps add, so a fresh install and an upgraded file end
 * with the same columns. Only app_package, app_start_report and app_finish_report sit in a
 * different order.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DownloadsDao {
	/**
	 * Shared DatabaseHelper singleton that all row operations delegate to.
	 */
	private DatabaseHelper helper;
	private Context context;
	private static DownloadsDao instance;

	/**
	 * Synchronized lazy singleton built on the application context. The first call also obtains
	 * the DatabaseHelper singleton.
	 */
	public static synchronized DownloadsDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadsDao(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadsDao(Context context) {
		this.context = context;
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Called from DatabaseHelper.onCreate, both on a new file and after a downgrade has dropped
	 * the table.
	 */
	public static void create(SQLiteDatabase db) {
		createTable(db);
	}

	// Adds, step by step, the columns introduced after the given schema version.
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each block tests oldVersion against a rising threshold, so any block that runs makes all
		// later ones run too. The reassignment of oldVersion does not change which blocks execute.
		// Upgrading from 612 skips the first three blocks and runs those for 614, 617, 619, 620
		// and 626, which adds 4 + 7 + 6 + 1 + 1 = 19 columns. Upgrading from 603 runs every block.
		if (oldVersion < 604) {
			// Because execSilently logs and continues, a column that is already present fails only
			// its own ALTER, and the rest of the block still runs.
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN total_time INTEGER");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN channel_type TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN channel_name TEXT");
			oldVersion = 604;
		}

		if (oldVersion < 606) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN playlink_id INTEGER");
			oldVersion = 606;
		}

		if (oldVersion < 612) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN ft INTEGER");
			oldVersion = 612;
		}

		if (oldVersion < 614) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN video_title TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN video_sloturl TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN channel_vt TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN video_bitrate TEXT");
			oldVersion = 614;
		}

		if (oldVersion < 617) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_sid TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_icon TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_link TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_package TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_start_report TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_finish_report TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN allow_3g INTEGER");
			oldVersion = 617;
		}

		if (oldVersion < 619) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN virtual_weburl TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN virtual_siteid TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN virtual_extid TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN virtual_contenttype TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_install TEXT");
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN app_installsuc TEXT");
			oldVersion = 619;
		}
		
		if (oldVersion < 620) {
			DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN uuid TEXT");
			oldVersion = 620;
		}

        // No downloads columns arrive at versions 621 to 625 or 627 to 629. A file at 626 or above
        // skips every block here.
        if (oldVersion < 626) {
            DatabaseHelper.execSilently(db, "ALTER TABLE downloads ADD COLUMN location_code TEXT");
        }
    }

	/**
	 * Used by DatabaseHelper's drop branch. IF EXISTS keeps the statement from failing when the
	 * table is absent.
	 */
	public static void drop(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS downloads");
	}

	/**
	 * IF NOT EXISTS turns a repeat call on an existing table into a no-op. New rows default
	 * no_integrity to 1 and control, last_control and status to 0.
	 */
	private static void createTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS downloads(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uri TEXT, " +
                "method INTEGER, " +
                "entity TEXT, " +
                "no_integrity BOOLEAN default 1, " +
                "hint TEXT, " +
                "otaupdate BOOLEAN, " +
                "_data TEXT, " +
                "mimetype TEXT, " +
                "destination INTEGER, " +
                "no_system BOOLEAN, " +
                "visibility INTEGER, " +
                "control INTEGER default 0, " + "last_control INTEGER default 0," +
                "status INTEGER default 0, " +
                "numfailed INTEGER, " +
                "lastmod BIGINT, " +
                "notificationpackage TEXT, " +
                "notificationclass TEXT, " +
                "notificationextras TEXT, " +
                "cookiedata TEXT, " +
                "useragent TEXT, " +
                "referer TEXT, " +
                "total_bytes INTEGER, " +
                "current_bytes INTEGER, " +
                "etag TEXT, " +
                "uid INTEGER, " +
                "otheruid INTEGER, " +
                "title TEXT, " +
                "description TEXT, " +
                "scanned BOOLEAN, " +
                "download_speed INTEGER, " +
                "channel_vid INTEGER, " +
                "channel_imgurl TEXT, " +
                "channel_act TEXT, " +
                "channel_mark INTEGER, " +
                "channel_duration INTEGER, " +
                "channel_playcode TEXT, " +
                "total_time INTEGER, " +
                "channel_type TEXT, " +
                "channel_name TEXT, " +
                "playlink_id INTEGER, " +
                "ft INTEGER, " +
                "video_title TEXT," +
                "video_sloturl TEXT," +
                "channel_vt TEXT," +
                "video_bitrate TEXT," +
                "app_sid TEXT, " +
                "app_icon TEXT, " +
                "app_link TEXT, " +
                "app_finish_report TEXT, " +
                "app_start_report TEXT, " +
                "app_package TEXT, " +
                "allow_3g INTEGER, " +
                "virtual_weburl TEXT, " +
                "virtual_siteid TEXT, " +
                "virtual_extid TEXT, " +
                "virtual_contenttype TEXT, " +
                "app_install TEXT, " +
                "app_installsuc TEXT, " +
                "uuid TEXT, " +
                "location_code TEXT" +
                " );");
    }

	/**
	 * Returns the changed row count, or -1 on error. Observers of "downloads" are notified only
	 * when at least one row changed.
	 */
	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		return helper.update("downloads", values, whereClause, whereArgs);
	}

	/**
	 * Returns the removed row count, or -1 on error, with the same notification rule as update.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return helper.delete("downloads", whereClause, whereArgs);
	}

	/**
	 * Returns the new _id, which is the rowid because _id is an INTEGER PRIMARY KEY, or -1 on
	 * failure.
	 */
	public long insert(ContentValues values) {
		return helper.insert("downloads", values);
	}

	/**
	 * Passes null groupBy and having. The cursor may be null when the query throws, and the caller
	 * closes it.
	 */
	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Runs against the "downloads" table only; all other arguments are passed through unchanged.
	 */
	public Cursor query(String[] projection, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
		return helper.query("downloads", projection, selection, selectionArgs,
                groupBy, having, sortOrder);
	}

}
