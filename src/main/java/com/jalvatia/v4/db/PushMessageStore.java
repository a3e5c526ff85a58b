/*
 * Keeps received push messages keyed by message id in the push_message table through the shared
 * DatabaseHelper; save records or refreshes a message, contains tells whether its id is already
 * stored, and markRead sets its read flag.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 收到的推送消息 (表 push_message): 消息id、内容、收到时间和是否已读; 用来避免同一条消息重复提示.
 */
public class PushMessageStore {

	private static final String TABLE = "push_message";

	private static PushMessageStore instance;

	private final DatabaseHelper helper;

	private PushMessageStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public static synchronized PushMessageStore getInstance(Context context) {
		if (instance == null) {
			instance = new PushMessageStore(context);
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (message_id TEXT PRIMARY KEY, payload TEXT, time LONG, is_read INTEGER DEFAULT 0)");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS " + TABLE);
	}

	/** 记下收到的消息. */
	public void save(String messageId, String payload) {
		ContentValues values = new ContentValues();
		values.put("payload", payload);
		values.put("time", System.currentTimeMillis());
		// Tries an update first and inserts only when no row changed, so saving an id twice keeps
		// one row with the newer payload and time; the read flag is not touched, so a re-saved
		// message keeps it.
		if (helper.update(TABLE, values, "message_id=?", new String[] { messageId }) <= 0) {
			values.put("message_id", messageId);
			// A new row gets is_read 0 from the column default.
			helper.insert(TABLE, values);
		}
	}

	/** 这条消息是否已经收到过. */
	public boolean contains(String messageId) {
		Cursor cursor = helper.query(TABLE, new String[] { "message_id" }, "message_id=?",
				new String[] { messageId }, null, null, null);
		// A null cursor is reported as not received.
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/** 标为已读. */
	public void markRead(String messageId) {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		helper.update(TABLE, values, "message_id=?", new String[] { messageId });
	}
}
