/*
 * Keeps per-user statistics in three SQLite tables. way_get holds settings received for a user,
 * way_post holds running counters, and way_live holds the largest time seen for each live id. A
 * user is keyed by the logged-in username, or by an empty string when no one is logged in. The
 * record methods build a WayPost that holds only the new increments and pass it to savePost, which
 * adds them to the user's newest way_post row and writes the totals back. recordPlayDuration also
 * needs the user's way_get row, written by saveWayGet, to set its night and holiday counters, and
 * it records nothing without that row.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.data.way.WayLive;
import com.zalnera.android.data.way.WayPost;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;

public class WayStatsStore {

	private DatabaseHelper databaseHelper;
	/**
	 * Application context from getInstance, used to read login state and config and to fetch the
	 * device id.
	 */
	private Context context;

	private WayStatsStore(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	public static synchronized WayStatsStore getInstance(Context context) {
		return new WayStatsStore(context.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 611) {
			createTables(db);
		}
		// Databases from before version 623 get the dctime column. loadWayGet and getLatestWayGet
		// look it up with getColumnIndexOrThrow, so without it both would catch the exception and
		// return null.
		if (oldVersion < 623) {
			DatabaseHelper.execSilently(db,
					"ALTER TABLE way_get ADD COLUMN dctime INTEGER");
		}
	}

	public static void dropTables(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS way_get");
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS way_post");
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS way_live");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	private static void createTables(SQLiteDatabase db) {
		try {
			DatabaseHelper
					.execSilently(
							db,
							"CREATE TABLE IF NOT EXISTS way_get "
									+ "(_id integer primary key autoincrement, username TEXT,iscool INTEGER, "
									+ "areacode TEXT,time INTEGER, dctime INTEGER,boottime INTEGER, "
									+ "daytype INTEGER, nightbeg INTEGER,nightend INTEGER, "
									+ "usertype INTEGER, modify_time INTEGER);");
			DatabaseHelper
					.execSilently(
							db,
							"CREATE TABLE IF NOT EXISTS way_post "
									+ "(_id integer primary key autoincrement, username TEXT,devicecode TEXT, "
									+ "mtime INTEGER, dtime INTEGER,ctime INTEGER, stime INTEGER, "
									+ "matime INTEGER, datime INTEGER,catime INTEGER, satime INTEGER, "
									+ "mvv INTEGER, dvv INTEGER,cvv INTEGER, svv INTEGER, "
									+ "nightvv INTEGER, holidayvv INTEGER, "
									+ "sharenum INTEGER, feedbacknum INTEGER, "
									+ "maxlivetime INTEGER, livebacknum INTEGER, "
									+ "seeknum INTEGER, modify_time INTEGER);");
			DatabaseHelper.execSilently(db,
					"CREATE TABLE IF NOT EXISTS way_live " +
					"(_id integer primary key autoincrement, username TEXT," +
					"live_id TEXT,live_time INTEGER, live_vv INTEGER );");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	/**
	 * Reads the first way_get row for the user key, with a null or empty u both mapped to ''.
	 * Returns null when no row matches or any step throws, for example when a column is missing. A
	 * config value of 10 or 11 from AppConfig.getCldctrlWay replaces the stored userType, which
	 * makes getWayGet's nonzero check pass.
	 */
	private WayInfo loadWayGet(String u) {
		WayInfo result = null;
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().query("way_get", null,
					"username=? ", new String[] { TextUtils.isEmpty(u)?"":u }, null, null,
					null);
			try {
				final int COLUMN_ISCOOL_INDEX = cursor
						.getColumnIndexOrThrow("iscool");
				final int COLUMN_AREACODE_INDEX = cursor
						.getColumnIndexOrThrow("areacode");
				final int COLUMN_TIME_INDEX = cursor
						.getColumnIndexOrThrow("time");
				final int COLUMN_DC_TIME_INDEX = cursor
						.getColumnIndexOrThrow("dctime");
				final int COLUMN_RECEIVED_AT_INDEX = cursor
						.getColumnIndexOrThrow("boottime");
				final int COLUMN_DAYTYPE_INDEX = cursor
						.getColumnIndexOrThrow("daytype");
				final int COLUMN_NIGHTBEG_INDEX = cursor
						.getColumnIndexOrThrow("nightbeg");
				final int COLUMN_NIGHTEND_INDEX = cursor
						.getColumnIndexOrThrow("nightend");
				final int COLUMN_USER_TYPE_INDEX = cursor
						.getColumnIndexOrThrow("usertype");
				if (cursor.moveToFirst()) {
					result = new WayInfo();
					result.isCool = cursor.getInt(COLUMN_ISCOOL_INDEX);
					result.areaCode = cursor
							.getString(COLUMN_AREACODE_INDEX);
					result.serverTime = cursor
							.getLong(COLUMN_TIME_INDEX);
					result.dcTime = cursor
							.getLong(COLUMN_DC_TIME_INDEX);
					result.receivedAt = cursor
							.getLong(COLUMN_RECEIVED_AT_INDEX);
					result.dayType = cursor.getInt(COLUMN_DAYTYPE_INDEX);
					result.nightBegin = cursor
							.getInt(COLUMN_NIGHTBEG_INDEX);
					result.nightEnd = cursor.getInt(COLUMN_NIGHTEND_INDEX);
					result.userType = cursor
							.getInt(COLUMN_USER_TYPE_INDEX);
					int type = AppConfig.getCldctrlWay(context);
					if (type == 10 || type == 11) {
						result.userType = type;
					}
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return result;
	}

	/**
	 * Looks the user up first. If a row is found, the rows with that username are updated in
	 * place; otherwise a new row is inserted. modify_time is set to the current milliseconds so
	 * that getLatestWayGet can order rows by it.
	 */
	public void saveWayGet(WayInfo wayInfo) {
		if (wayInfo != null) {

			WayInfo oldWay = loadWayGet(wayInfo.userStr);
			try {
				SQLiteDatabase database = this.databaseHelper
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				if (TextUtils.isEmpty(wayInfo.userStr)) {
					values.put("username", "");
				} else {
					values.put("username", wayInfo.userStr);
				}
				values.put("iscool", wayInfo.isCool);
				values.put("areacode", wayInfo.areaCode);
				values.put("time", wayInfo.serverTime);
				values.put("dctime", wayInfo.dcTime);
				values.put("boottime", wayInfo.receivedAt);
				values.put("daytype", wayInfo.dayType);
				values.put("nightbeg", wayInfo.nightBegin);
				values.put("nightend", wayInfo.nightEnd);
				values.put("usertype", wayInfo.userType);
				values.put("modify_time", System.currentTimeMillis());
				if (oldWay == null) {
					database.insert("way_get", null, values);
				} else {
					database.update("way_get", values, "username=?",
							new String[] { TextUtils.isEmpty(wayInfo.userStr) ? "":wayInfo.userStr });
				}
			} catch (Exception e) {
				AppLog.error(e.toString());
			}

		}
	}

	/**
	 * Ignores the user and returns the most recently modified way_get row. Only serverTime,
	 * receivedAt and dcTime are filled; the other fields keep WayInfo's defaults. Returns null
	 * when the table is empty or the query fails.
	 */
	public WayInfo getLatestWayGet() {
		WayInfo result = null;
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().query("way_get", null, null, null,
					null, null, "modify_time DESC");
			try {
				final int COLUMN_TIME_INDEX = cursor
						.getColumnIndexOrThrow("time");
				final int COLUMN_DC_TIME_INDEX = cursor
						.getColumnIndexOrThrow("dctime");
				final int COLUMN_RECEIVED_AT_INDEX = cursor
						.getColumnIndexOrThrow("boottime");
				if (cursor.moveToFirst()) {
					result = new WayInfo();
					result.serverTime = cursor
							.getLong(COLUMN_TIME_INDEX);
					result.receivedAt = cursor
							.getLong(COLUMN_RECEIVED_AT_INDEX);
					result.dcTime = cursor
							.getLong(COLUMN_DC_TIME_INDEX);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.error(e.toString());
		}

		return result;
	}

	/**
	 * Loads the current user's row and lets the config override isCool: config 10 sets it to 0 and
	 * config 11 sets it to 1. Because loadWayGet has already copied 10 or 11 into userType, the
	 * nonzero check holds whenever either override applies. For example, config 11 on a row with
	 * isCool 0 returns isCool 1, while config 0 with stored userType 0 returns the row unchanged.
	 */
	public WayInfo getWayGet() {
		WayInfo result = null;
		String u = UserPrefs.isLoggedIn(context) ? UserPrefs
				.getUsername(context) : "";
		result = loadWayGet(u);
		if (result != null && result.userType != 0) {
			int type = AppConfig.getCldctrlWay(context);
			if (type == 10) {
				result.isCool = 0;
			} else if (type == 11) {
				result.isCool = 1;
			}
		}
		return result;
	}

	/**
	 * Types "1" to "4" choose which group of fields (m, d, c or s) receives duration, count and
	 * one view. Any other type, or a missing way_get row for the user, returns without saving
	 * anything.
	 */
	public void recordPlayDuration(String type, int duration, int count) {
		AppLog.error("type:"+type+" ,time:"+duration+" ,duration:"+count);
		String u = "";
		if (UserPrefs.isLoggedIn(context)) {
			u = UserPrefs.getUsername(context);
		}
		WayInfo wayInfo = loadWayGet(u);
		if (wayInfo == null) {
			AppLog.error("wayGet==null");
			return;
		}
		WayPost post = new WayPost();
		post.userStr = u;
		if ("1".equals(type)) {
			post.mTime = duration;
			post.maTime = count;
			post.mvv = 1;
		} else if ("2".equals(type)) {
			post.dTime = duration;
			post.daTime = count;
			post.dvv = 1;
		} else if ("3".equals(type)) {
			post.cTime = duration;
			post.caTime = count;
			post.cvv = 1;
		} else if ("4".equals(type)) {
			post.sTime = duration;
			post.saTime = count;
			post.svv = 1;
		} else {
			AppLog.error("type not in (1,2,3,4)");
			return;
		}
		// A dayType of 1 also counts this view as a holiday view.
		if (1 == wayInfo.dayType) {
			post.holidayVv = 1;
		}
		// The hour comes from the device's default calendar and lies in 0..23.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int nightBegin = wayInfo.nightBegin;
		int nightEnd = wayInfo.nightEnd;
		// the night window may wrap around midnight
		if (nightEnd > nightBegin) {
			// A plain window counts begin inclusive and end exclusive; for example, begin 1 and
			// end 5 count hours 1 to 4.
			if (hour >= nightBegin && hour < nightEnd) {
				post.nightVv = 1;
			}
		} else if (nightEnd < nightBegin) {
			if (hour >= nightBegin || hour < nightEnd) {
				post.nightVv = 1;
			}
		} else if (nightBegin == nightEnd) {
			if (hour == nightBegin) {
				post.nightVv = 1;
			}
		}
		savePost(post);
	}

	/**
	 * Keeps in way_live the largest time reported for each user and live id. A new id is inserted
	 * and a larger time overwrites the row. A smaller or equal time changes nothing, and no post
	 * is saved either.
	 */
	public void recordLiveTime(String id,int time) {
		AppLog.error("id:"+id+" ,time:"+time);
		String u = "";
		if (UserPrefs.isLoggedIn(context)) {
			u = UserPrefs.getUsername(context);
		}
		WayLive wayL = loadWayLive(u, id);
		if (wayL == null || time > wayL.liveTime) {
			try {
				ContentValues values = new ContentValues();
				values.put("username", u);
				values.put("live_id", id);
				values.put("live_time", time);
				SQLiteDatabase database = this.databaseHelper
						.getWritableDatabase();
				if (wayL == null) {
					database.insert("way_live", null, values);
				} else {
					database.update("way_live", values, "username=? AND live_id=?", new String[] {u,
							id });
				}
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
			// The user's largest live_time across all ids becomes maxLiveTime. The post's other
			// counters are zero, so savePost adds nothing to them and replaces only maxLiveTime.
			// If loadLiveTime yields 0, savePost keeps the previous maximum instead.
			int maxLiveTime = loadLiveTime(u);
			WayPost post = new WayPost();
			post.userStr = u;
			post.maxLiveTime = maxLiveTime;
			savePost(post);
		}
	}

	/**
	 * Adds one share to the current user's way_post counters.
	 */
	public void recordShare() {
		AppLog.error("##");
		WayPost post = new WayPost();
		post.shareNum = 1;
		post.userStr = UserPrefs.isLoggedIn(context) ? UserPrefs
				.getUsername(context) : "";
		savePost(post);
	}

	/**
	 * Merges an increment into the user's stored totals. queryPosts returns up to 10 rows newest
	 * first, and only the first one is used as the base. Every counter is added, except
	 * maxLiveTime, which is replaced, or kept from the old row when the increment carries 0.
	 * Example: stored mvv 4 and mTime 120 plus a post with mvv 1 and mTime 30 writes mvv 5 and
	 * mTime 150.
	 */
	private void savePost(WayPost post) {
		if (post == null) {
			AppLog.error("post == null");
			return;
		}
		AppLog.error(post.toString());
		ArrayList<WayPost> posts = queryPosts(TextUtils.isEmpty(post.userStr) ? ""
				: post.userStr);
		WayPost oldPost = null;
		if (posts != null && !posts.isEmpty()) {
			oldPost = posts.get(0);
		}
		try {
			SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			if (TextUtils.isEmpty(post.userStr)) {
				values.put("username", "");
			} else {
				values.put("username", post.userStr);
			}
			// devicecode is rewritten from UuidStore on every save, for both inserts and updates.
			values.put("devicecode", UuidStore.getInstance(context)
					.getDeviceUuid());
			// The sums are written into the post that was passed in, so the caller's object ends
			// up holding the totals rather than the increment.
			if (oldPost != null) {
				post.mTime = post.mTime + oldPost.mTime;
				post.dTime = post.dTime + oldPost.dTime;
				post.cTime = post.cTime + oldPost.cTime;
				post.sTime = post.sTime + oldPost.sTime;
				post.maTime = post.maTime + oldPost.maTime;
				post.daTime = post.daTime + oldPost.daTime;
				post.caTime = post.caTime + oldPost.caTime;
				post.saTime = post.saTime + oldPost.saTime;
				post.mvv = post.mvv + oldPost.mvv;
				post.dvv = post.dvv + oldPost.dvv;
				post.cvv = post.cvv + oldPost.cvv;
				post.svv = post.svv + oldPost.svv;
				post.nightVv = post.nightVv + oldPost.nightVv;
				post.holidayVv = post.holidayVv + oldPost.holidayVv;
				post.shareNum = post.shareNum + oldPost.shareNum;
				post.feedbackNum = post.feedbackNum + oldPost.feedbackNum;
				if (post.maxLiveTime == 0) {
					post.maxLiveTime = oldPost.maxLiveTime;
				}
				post.liveBackNum = post.liveBackNum + oldPost.liveBackNum;
				post.seekNum = post.seekNum + oldPost.seekNum;
			}
			values.put("mtime", post.mTime);
			values.put("dtime", post.dTime);
			values.put("ctime", post.cTime);
			values.put("stime", post.sTime);
			values.put("matime", post.maTime);
			values.put("datime", post.daTime);
			values.put("catime", post.caTime);
			values.put("satime", post.saTime);
			values.put("mvv", post.mvv);
			values.put("dvv", post.dvv);
			values.put("cvv", post.cvv);
			values.put("svv", post.svv);
			values.put("nightvv", post.nightVv);
			values.put("holidayvv", post.holidayVv);
			values.put("sharenum", post.shareNum);
			values.put("feedbacknum", post.feedbackNum);
			values.put("maxlivetime", post.maxLiveTime);
			values.put("livebacknum", post.liveBackNum);
			values.put("seeknum", post.seekNum);
			values.put("modify_time", System.currentTimeMillis());
			if (oldPost == null) {
				database.insert("way_post", null, values);
			} else {
				// This WHERE clause matches every row with the username, so all of them receive
				// the same totals.
				database.update("way_post", values, "username=?", new String[] { TextUtils.isEmpty(post.userStr) ? "":post.userStr});
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Sorting by live_time descending puts the user's largest live time across all live ids in the
	 * first row. Returns 0 when the user has no rows or the query fails.
	 */
	private int loadLiveTime(String u) {
		int result = 0;
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().query("way_live", null,
					"username=? ", new String[] { TextUtils.isEmpty(u) ? "" : u }, null, null,
					"live_time DESC");
			try {
				final int COLUMN_TIME_INDEX = cursor
						.getColumnIndexOrThrow("live_time");
				if (cursor.moveToFirst()) {
					result = cursor.getInt(COLUMN_TIME_INDEX);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return result;
	}
	/**
	 * Passing a null user skips the WHERE clause, so this returns the 10 most recently modified
	 * way_post rows across all users.
	 */
	public ArrayList<WayPost> getPosts() {
		return queryPosts(null);
	}

	/**
	 * Never returns null. On an error the list is empty, or it holds the rows read before the
	 * failure. moveToNext starts before the first row, so every row up to the limit of 10 is
	 * visited.
	 */
	private ArrayList<WayPost> queryPosts(String u) {
		String where = null;
		String[] whereArgs = null;
		if (u != null) {
			where = "username=?";
			whereArgs = new String[] { u };
		}
		ArrayList<WayPost> postList = new ArrayList<WayPost>();
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().query("way_post", null, where,
					whereArgs, null, null, "modify_time DESC", "10");
			try {
				final int COLUMN_USER_INDEX = cursor
						.getColumnIndexOrThrow("username");
				final int COLUMN_DEVICE_CODE_INDEX = cursor
						.getColumnIndexOrThrow("devicecode");
				final int COLUMN_MTIME_INDEX = cursor
						.getColumnIndexOrThrow("mtime");
				final int COLUMN_DTIME_INDEX = cursor
						.getColumnIndexOrThrow("dtime");
				final int COLUMN_CTIME_INDEX = cursor
						.getColumnIndexOrThrow("ctime");
				final int COLUMN_STIME_INDEX = cursor
						.getColumnIndexOrThrow("stime");
				final int COLUMN_MATIME_INDEX = cursor
						.getColumnIndexOrThrow("matime");
				final int COLUMN_DATIME_INDEX = cursor
						.getColumnIndexOrThrow("datime");
				final int COLUMN_CATIME_INDEX = cursor
						.getColumnIndexOrThrow("catime");
				final int COLUMN_SATIME_INDEX = cursor
						.getColumnIndexOrThrow("satime");
				final int COLUMN_MVV_INDEX = cursor
						.getColumnIndexOrThrow("mvv");
				final int COLUMN_DVV_INDEX = cursor
						.getColumnIndexOrThrow("dvv");
				final int COLUMN_CVV_INDEX = cursor
						.getColumnIndexOrThrow("cvv");
				final int COLUMN_SVV_INDEX = cursor
						.getColumnIndexOrThrow("svv");
				final int COLUMN_NIGHTVV_INDEX = cursor
						.getColumnIndexOrThrow("nightvv");
				final int COLUMN_HOLIDAYVV_INDEX = cursor
						.getColumnIndexOrThrow("holidayvv");
				final int COLUMN_SHARENUM_INDEX = cursor
						.getColumnIndexOrThrow("sharenum");
				final int COLUMN_FEEDBACKNUM_INDEX = cursor
						.getColumnIndexOrThrow("feedbacknum");
				final int COLUMN_MAXLIVETIME_INDEX = cursor
						.getColumnIndexOrThrow("maxlivetime");
				final int COLUMN_LIVEBACKNUM_INDEX = cursor
						.getColumnIndexOrThrow("livebacknum");
				final int COLUMN_SEEKNUM_INDEX = cursor
						.getColumnIndexOrThrow("seeknum");
				while (cursor.moveToNext()) {
					WayPost post = new WayPost();
					post.userStr = (cursor.getString(COLUMN_USER_INDEX));
					post.deviceCode = (cursor
							.getString(COLUMN_DEVICE_CODE_INDEX));
					post.mTime = (cursor.getInt(COLUMN_MTIME_INDEX));
					post.dTime = (cursor.getInt(COLUMN_DTIME_INDEX));
					post.cTime = (cursor.getInt(COLUMN_CTIME_INDEX));
					post.sTime = (cursor.getInt(COLUMN_STIME_INDEX));
					post.maTime = (cursor.getInt(COLUMN_MATIME_INDEX));
					post.daTime = (cursor.getInt(COLUMN_DATIME_INDEX));
					post.caTime = (cursor.getInt(COLUMN_CATIME_INDEX));
					post.saTime = (cursor.getInt(COLUMN_SATIME_INDEX));
					post.mvv = (cursor.getInt(COLUMN_MVV_INDEX));
					post.dvv = (cursor.getInt(COLUMN_DVV_INDEX));
					post.cvv = (cursor.getInt(COLUMN_CVV_INDEX));
					post.svv = (cursor.getInt(COLUMN_SVV_INDEX));
					post.nightVv = (cursor.getInt(COLUMN_NIGHTVV_INDEX));
					post.holidayVv = (cursor.getInt(COLUMN_HOLIDAYVV_INDEX));
					post.shareNum = (cursor.getInt(COLUMN_SHARENUM_INDEX));
					post.feedbackNum = (cursor.getInt(COLUMN_FEEDBACKNUM_INDEX));
					post.maxLiveTime = (cursor.getInt(COLUMN_MAXLIVETIME_INDEX));
					post.liveBackNum = (cursor.getInt(COLUMN_LIVEBACKNUM_INDEX));
					post.seekNum = (cursor.getInt(COLUMN_SEEKNUM_INDEX));
					postList.add(post);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return postList;
	}

	/**
	 * Returns null when this user has no row for the live id. The returned userStr is the u passed
	 * in, not the '' the query uses for an empty user.
	 */
	public WayLive loadWayLive(String u,String id) {
		WayLive result = null;
		try {
			Cursor cursor = databaseHelper.getWritableDatabase().query("way_live", null,
					"username=? AND live_id=?", new String[] { TextUtils.isEmpty(u)?"":u,id }, null, null,
					null);
			try {
				final int COLUMN_TIME_INDEX = cursor
						.getColumnIndexOrThrow("live_time");
				if (cursor.moveToFirst()) {
					result =new WayLive();
					result.userStr = u;
					result.liveId = id;
					result.liveTime = (cursor.getInt(COLUMN_TIME_INDEX));
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return result;
	}

	/**
	 * Empties the counter and live tables but leaves way_get, so recordPlayDuration can still
	 * record after a clear.
	 */
	public void clearAll() {
		try {
			SQLiteDatabase database = this.databaseHelper.getWritableDatabase();
			database.delete("way_post", null, null);
			database.delete("way_live", null, null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
