/*
 * Keeps one row per search keyword with its last search time in search_history, through the shared
 * DatabaseHelper; save adds or refreshes a keyword, getRecent lists the newest ones, and delete or
 * clear remove one or all rows.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.AppLog;

import java.util.ArrayList;

/**
 * 搜索历史 (表 search_history): 每个关键词一行, 记最后一次搜索的时间, 新的在前.
 */
public class SearchHistoryStore {

	private static final String TABLE = "search_history";

	private static SearchHistoryStore instance;

	private final DatabaseHelper helper;

	private SearchHistoryStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public static synchronized SearchHistoryStore getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryStore(context);
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (keyword TEXT PRIMARY KEY, time LONG)");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS " + TABLE);
	}

	/** 最近搜索的至多limit个关键词, 新的在前. */
	public ArrayList<String> getRecent(int limit) {
		ArrayList<String> keywords = new ArrayList<String>();
		Cursor cursor = helper.query(TABLE, new String[] { "keyword" }, null, null, null, null,
				"time DESC LIMIT " + Math.max(0, limit));
		if (cursor == null) {
			return keywords;
		}
		try {
			while (cursor.moveToNext()) {
				keywords.add(cursor.getString(0));
			}
		} catch (Exception e) {
			// On a read error the keywords read so far are returned.
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			cursor.close();
		}
		return keywords;
	}

	/** 记下一次搜索; 已有的关键词只更新时间. */
	public void save(String keyword, long time) {
		// Null, empty or whitespace-only keywords are ignored, but other keywords are stored
		// untrimmed, so " abc" and "abc" are separate rows.
		if (keyword == null || keyword.trim().length() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("time", time);
		// An update that changes no row means the keyword is new, and only then is it inserted
		// with the keyword column added.
		if (helper.update(TABLE, values, "keyword=?", new String[] { keyword }) <= 0) {
			values.put("keyword", keyword);
			helper.insert(TABLE, values);
		}
	}

	public void delete(String keyword) {
		helper.delete(TABLE, "keyword=?", new String[] { keyword });
	}

	public void clear() {
		// A null where clause deletes every row.
		helper.delete(TABLE, null, null);
	}
}
