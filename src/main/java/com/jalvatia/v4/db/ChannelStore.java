package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.codec.Base642;
import com.jalvatia.v4.login2.LoginUtils;

/**
 * 缓存渠道信息.
 */
public class ChannelStore {
	
	/** The context. */
	private final Context context;
	
	/** The db helper. */
	private final DatabaseHelper dbHelper;
	
	/**
	 * Instantiates a new channel store.
	 *
	 * @param context the context
	 */
	private ChannelStore(Context context){
		this.context = context;
		this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * Gets a new instance of ChannelStore.
	 *
	 * @param context the context
	 * @return new instance of ChannelStore
	 */
	public synchronized static ChannelStore getInstance(Context context) {
		// Every call builds a new store. All of them share the DatabaseHelper taken from the
		// application context.
		return new ChannelStore(context);
	}
	
	/**
	 * On create.
	 *
	 * @param db the db
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * On upgrade.
	 *
	 * @param db the db
	 * @param oldVersion the old version
	 * @param newVersion the new version
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Drop table.
	 *
	 * @param db the db
	 */
	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS channel");
	}
	
	/**
	 * Save channel.
	 *
	 * @param channel the channel
	 */
	private synchronized void saveChannel(String channel) {
		// Clearing first keeps at most one row, since updateChannel reads only the first row
		// returned.
		clearChannels();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Encoded with flag 0 and the platform default charset, and decoded the same way in
			// updateChannel; change both together.
			values.put("channel", Base642.encodeToString(channel.getBytes(), 0));
			db.insert("channel", "channel", values);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(),e);
		}
	}
	
	/**
	 * Creates the table.
	 *
	 * @param db the db
	 */
	private static void createTable(SQLiteDatabase db){
		String sql = "CREATE TABLE IF NOT EXISTS " +
            "channel" + " (_id integer primary key autoincrement, channel TEXT);";
        DatabaseHelper.execSilently(db, sql);
	}
	
	/**
	 * Update channel.
	 *
	 * @param newChannel the new channel
	 * @return the string
	 */
	public String updateChannel(String newChannel) {
		AppLog.debug("newChannel:" + newChannel);
		String data = null;
		// An empty argument returns "update" without reading or writing the table.
		if (TextUtils.isEmpty(newChannel)) {
			AppLog.error("TextUtils.isEmpty(newChannel)");
			return "update";
		}
		try {
			
			Cursor cursor = dbHelper.getWritableDatabase().rawQuery(
					"select channel from channel", null);
			try {
				if (cursor.moveToFirst()) {
					data = new String(Base642.decode(cursor.getString(0), 0));
				}
			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			// A failed read leaves data null, which counts as nothing stored.
			AppLog.errorWithThrowable(e.toString(),e);
		}
		// Saves when nothing is stored, or when the stored value is "update" and the new one is
		// not. Otherwise the stored value wins: stored "a", new "b" returns "a"; stored "update",
		// new "b" saves and returns "b".
		boolean isUpgrade = !(!TextUtils.isEmpty(data) && !("update".equals(data) && !"update".equals(newChannel)));
		if(isUpgrade){
			// The event is recorded only when a value is saved.
			LoginUtils.recordUmengEvent(context,"channel_statistics", newChannel);
			saveChannel(newChannel);
			data = newChannel;
		}
		AppLog.debug("data:" + data);
		return data;
	}
	
	/**
	 * Clear channels.
	 */
	public void clearChannels() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("channel", null, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(),e);
		}
	}
}
