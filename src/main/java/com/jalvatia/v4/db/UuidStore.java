/*
 * Supplies one device identifier: the telephony device id when it has a value, otherwise a random
 * UUID kept in a one-column "uuid" table. getOrCreateUuid reads the first stored row and generates
 * and inserts a new UUID only when none is found, so later calls return the same value. Each
 * getInstance call builds a new object holding the application context.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;

import java.util.UUID;

public class UuidStore {

	private DatabaseHelper helper;
	private Context context;

	
	private UuidStore(Context context) {
	    helper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * 获取UuidStore实例
	 */
	public synchronized static UuidStore getInstance(Context context) {
		// Not cached: every call returns a fresh object, and none of them keeps state beyond the
		// helper and context.
		return new UuidStore(context.getApplicationContext());
	}

	/**
	 * 创建表
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * 更新表
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS uuid");
		} catch (Exception e) {
		    AppLog.error(e.toString());
		}
	}

	/**
	 * 创建表
	 */
	private static void createTable(SQLiteDatabase db) {
		try {
		
			DatabaseHelper
					.execSilently(
							db,
							"CREATE TABLE IF NOT EXISTS uuid ("
									+ "_id integer primary key autoincrement, "
									+ "uuid TEXT);");
		} catch (Exception e) {
		    AppLog.error(e.toString());
		}
	}

	/**
	 * 获取设备ID
	 */
	public String getDeviceUuid(){
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null or empty device id is handled by getOrCreateUuid, which then falls back to
			// the stored UUID.
			String deviceId = tm.getDeviceId();
			String oldId = getOrCreateUuid(deviceId);
			return oldId;
	}
	
	/**
	 * 设备ID为空时，获取已经存储的UUID，没有则生成并保存一个新的
	 */
	public String getOrCreateUuid(String deviceId) {
		// A device id with a value is returned unchanged and nothing is stored.
		String uuid = deviceId;
		if (TextUtils.isEmpty(uuid)) {
			Cursor cursor = null;
			try {

				SQLiteDatabase db = helper
						.getWritableDatabase();
				cursor = db.rawQuery("select uuid from uuid", null);

				// Only the first row is read. If the query fails, uuid stays empty, so a new UUID
				// is generated and inserted as an additional row.
				if (cursor.moveToFirst()) {
					uuid = cursor.getString(0);
				}

			} catch (Exception e) {
			    AppLog.errorWithThrowable(e.toString(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				saveUuid(uuid);
			}
		}
		return uuid;
	}

	/**
	 * 保存UUID
	 */
	public synchronized void saveUuid(String uuid) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uuid", uuid);
			// Each call adds a new row rather than replacing the old one.
			db.insert("uuid", "uuid", values);
		} catch (Exception e) {
		    AppLog.errorWithThrowable(e.toString(), e);
		}

	}


	/** 本机的uuid, 同 getDeviceUuid. */
	public String getUuid() {
		return getDeviceUuid();
	}
}
