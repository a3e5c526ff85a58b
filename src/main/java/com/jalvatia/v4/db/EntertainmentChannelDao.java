/*
 * Keeps the entertainment_channel table, whose rows fall into three groups by the type column.
 * Type 100 rows have fixed negative chid values: they are seeded on create or upgrade and later
 * refreshed with a count, time and message. Type 200 rows carry no uid: syncChannels reconciles
 * them against a list and addMessage bumps their count. Type 300 rows belong to one uid: addFollow
 * adds them and syncFollows reconciles them. Methods taking a Context go through
 * DatabaseHelper.getInstance, while the schema helpers use the SQLiteDatabase passed into onCreate
 * or onUpgrade. The synchronized methods share the class lock, so their read-then-write passes
 * never interleave with each other.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements BaseColumns only to inherit the _ID name, which createTable uses as the autoincrement
 * key.
 */
public class EntertainmentChannelDao implements BaseColumns {

	private static final String COLUMN_UID = "uid";
	private static final String COLUMN_CHID = "chid";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_INTRO = "intro";
	private static final String COLUMN_IMG = "img";
	private static final String COLUMN_MSG = "msg";
	private static final String COLUMN_COUNT = "count";
	private static final String COLUMN_TIME = "time";
	private static final String COLUMN_ISUNFOLLOW = "isunfollow";
	private static final String COLUMN_ISSILENT = "issilent";
	/**
	 * Stored under the short name isf; onUpgrade adds this column for databases older than schema
	 * 624.
	 */
	private static final String COLUMN_ISFOLLOW = "isf";

	/**
	 * Declared TEXT in createTable, unlike the INTEGER flag columns beside it.
	 */
	private static final String COLUMN_FS = "fs";

	/**
	 * Rebuilds the type 100 row with chid -2 from live_reserve. count becomes the number of rows
	 * with is_read 0, and time and msg come from the row with the newest update_time. Each query
	 * has its own try block, so if one throws, the update still runs with whatever was gathered.
	 * An empty live_reserve gives count 0, time 0 and an empty msg.
	 */
	public static void refreshLiveReserve(Context context) {
		ContentValues vs = new ContentValues();
		// type and chid are written back with the same values the where clause matches, so the row
		// keeps its identity.
		vs.put(COLUMN_TYPE, 100);

		vs.put(COLUMN_CHID, "-2");

		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("live_reserve", null, " is_read==0 ", null, null,
					null, null);

			if (cur != null) {
				int count = cur.getCount();
				cur.close();
				vs.put(COLUMN_COUNT, count);
			}
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("live_reserve", null, null, null, null, null,
					" update_time DESC");
			if (cur != null) {
				if (cur.moveToFirst()) {
					vs.put(COLUMN_TIME, cur.getLong(cur.getColumnIndex("update_time")));
					vs.put(COLUMN_MSG, cur.getString(cur.getColumnIndex("title")));
				} else {
					vs.put(COLUMN_TIME, 0);

					vs.put(COLUMN_MSG, "");
				}
				cur.close();
			}

		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// An SQL UPDATE only touches existing rows, so this relies on the -2 row that createTable
		// seeds.
		String[] whereArgs = { "100", "-2", };

		DatabaseHelper.getInstance(context).update("entertainment_channel", vs, COLUMN_TYPE + "=? AND " + COLUMN_CHID
				+ "=?", whereArgs);
	}

	/**
	 * Overwrites time, msg and count on the seeded type 100 row with chid -1. count replaces the
	 * stored value rather than adding to it.
	 */
	public static void saveNotice(Context context, long time, String msg, int count) {
		ContentValues vs = new ContentValues();

		vs.put(COLUMN_TYPE, 100);

		vs.put(COLUMN_CHID, "-1");
		vs.put(COLUMN_TIME, time);
		vs.put(COLUMN_MSG, msg);
		vs.put(COLUMN_COUNT, count);

		String[] whereArgs = { "100", "-1", };

		DatabaseHelper.getInstance(context).update("entertainment_channel", vs, COLUMN_TYPE + "=? AND " + COLUMN_CHID
				+ "=?", whereArgs);
	}

	/**
	 * Bumps the count on the type 200 row for the message's channel and stores its text and time.
	 * The count is read, then written back plus one; the class lock stops two callers from both
	 * reading 3 and both writing 4. If no row exists, count starts at 0, the update matches
	 * nothing, and no row is created.
	 */
	public synchronized static void addMessage(Context context, ChannelMessage message) {

		int count = 0;
		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("entertainment_channel",
					new String[] { _ID, COLUMN_COUNT }, COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=?",
					new String[] { "200", message.channelId }, null, null, null);
			if (cur.moveToNext()) {
				// Index 1 is count, because the projection lists _ID first.
				count = cur.getInt(1);
			}
			cur.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		ContentValues vs = new ContentValues();
		vs.put(COLUMN_MSG, message.getMessage());
		// Pre-increment, so a stored 2 is written as 3.
		vs.put(COLUMN_COUNT, ++count);
		vs.put(COLUMN_TIME, message.time);
		DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

		COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? ", new String[] { "200", message.channelId });

	}

	/**
	 * Inserts a type 300 row for uid unless isFollowing already finds one for this channel and
	 * uid, so repeated calls add nothing. Unlike insertFollow, msg is a fixed greeting followed by
	 * the channel name, time is the current clock and count is left unset.
	 */
	public static void addFollow(Context context, Channel2 channel, String uid) {
		try {
			if (!isFollowing(context, channel.channelId, uid)) {

				ContentValues vs = new ContentValues();
				vs.put(COLUMN_TYPE, 300);

				vs.put(COLUMN_UID, uid);

				vs.put(COLUMN_CHID, channel.channelId);
				vs.put(COLUMN_NAME, channel.name);
				vs.put(COLUMN_IMG, channel.imageUrl);
				vs.put(COLUMN_MSG, "欢迎关注" + channel.name);
				vs.put(COLUMN_TIME, System.currentTimeMillis());
				vs.put(COLUMN_FS, channel.fs);
				vs.put(COLUMN_ISSILENT, channel.isSilent);
				vs.put(COLUMN_ISUNFOLLOW, channel.isUnfollow);
				vs.put(COLUMN_INTRO, channel.intro);
				vs.put(COLUMN_ISFOLLOW, channel.isFollowed);
				DatabaseHelper.getInstance(context).insert("entertainment_channel", vs);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}

	/**
	 * Clears count only on the type 200 row; type 100 or 300 rows with the same chid are
	 * untouched.
	 */
	public static void resetCount(Context context, String channelId) {
		ContentValues vs = new ContentValues();
		vs.put(COLUMN_COUNT, 0);
		DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

		COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? ", new String[] { "200", channelId });
	}

	/**
	 * Clears count on just this uid's type 300 row for the channel.
	 */
	public static void resetFollowCount(Context context, String uid, String channelId) {
		ContentValues vs = new ContentValues();
		vs.put(COLUMN_COUNT, 0);
		DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

		"(" + COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? AND " + COLUMN_UID + "=?)  ",

		new String[] { "300", channelId, uid });
	}

	/**
	 * Makes the type 200 rows match the list. A stored channel gets name, img, msg and time
	 * updated, with count kept. A new channel is inserted through insertFollow with a null uid.
	 * Any stored chid absent from the list is deleted. Example: stored {a, b} and list [b, c]
	 * updates b, inserts c and deletes a.
	 */
	public synchronized static void syncChannels(Context context, ArrayList<Channel2> channels) {
		HashMap<String, String> ids = new HashMap<String, String>();
		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("entertainment_channel",
					new String[] { _ID, COLUMN_CHID }, COLUMN_TYPE + "=? ", new String[] { "200" }, null, null, null);
			while (cur.moveToNext()) {
				// Key and value are both the chid; only the keys are used, as a set.
				ids.put(cur.getString(1), cur.getString(1));
			}
			cur.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		for (Channel2 c : channels) {
			if (ids.containsKey(c.channelId)) {
				ContentValues vs = new ContentValues();
				vs.put(COLUMN_NAME, c.name);
				vs.put(COLUMN_IMG, c.imageUrl);
				vs.put(COLUMN_MSG, c.msg);
				vs.put(COLUMN_TIME, c.time);
				DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

				COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=?", new String[] { "200", c.channelId });
				// Removing a matched id leaves only stale ids for the delete pass; a chid repeated
				// in the list is therefore inserted on its second occurrence.
				ids.remove(c.channelId);
			} else {
				// Sets the type on the caller's object, which insertFollow writes as the row type.
				c.type = 200;
				insertFollow(context, c, null);
			}
		}

		if (!ids.isEmpty()) {
			// remove the subscriptions that are no longer in the list, one row per channel id
			for (String id : ids.keySet()) {
				// A NULL chid comes back as a null key and is skipped rather than bound as a where
				// argument.
				if (id != null) {
					DatabaseHelper.getInstance(context).delete("entertainment_channel", COLUMN_TYPE + " =? AND " + COLUMN_CHID + "=?",
							new String[] { "200", id });
				}
			}
		}
	}

	/**
	 * Reconciles one uid's type 300 rows with the list. Stored rows whose chid is not in the list
	 * are deleted by _ID. Rows still listed get name, img, isf and isunfollow updated. Listed
	 * channels with no stored row are inserted under this uid. A null or empty list deletes every
	 * stored row for the uid.
	 */
	public synchronized static void syncFollows(Context context, ArrayList<Channel2> channels, String uid) {
		ArrayList<Object> ids = new ArrayList<Object>();
		ArrayList<String> channelIds = new ArrayList<String>();
		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("entertainment_channel",
					new String[] { _ID, COLUMN_CHID }, COLUMN_TYPE + "=? AND " + COLUMN_UID + "=?",
					new String[] { "300", uid }, null, null, null);
			while (cur.moveToNext()) {
				String id = cur.getString(1);
				boolean find = false;
				if (channels != null && !channels.isEmpty()) {
					// Linear scan per stored row, so the work grows with stored rows times list
					// length.
					for (Channel2 c : channels) {
						if (id.equals(c.channelId)) {
							find = true;
							break;
						}
					}
				}

				if (find) {
					channelIds.add(id);
				} else {
					// Collected by _ID, so each stale row is deleted on its own, including several
					// rows sharing one chid.
					ids.add(cur.getInt(0));
				}
			}
			cur.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		if (!ids.isEmpty()) {
			for (Object id : ids) {
				// uid stays in the where clause alongside _ID, so a delete only ever matches this
				// user's type 300 rows.
				DatabaseHelper.getInstance(context).delete("entertainment_channel",
						COLUMN_TYPE + " =? AND " + COLUMN_UID + "=? AND " + _ID + "=?",
						new String[] { "300", uid, String.valueOf(id) });
			}
		}

		if (channels != null && !channels.isEmpty()) {
			for (Channel2 c : channels) {
				if (channelIds.contains(c.channelId)) {
					ContentValues vs = new ContentValues();
					vs.put(COLUMN_NAME, c.name);
					vs.put(COLUMN_IMG, c.imageUrl);
					vs.put(COLUMN_ISFOLLOW, c.isFollowed);
					vs.put(COLUMN_ISUNFOLLOW, c.isUnfollow);
					DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

					COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? AND "+COLUMN_UID+"=?", new String[] { "300", c.channelId ,uid});

				} else {
					// Same type tagging as in syncChannels, here with the uid passed through.
					c.type = 300;
					insertFollow(context, c, uid);
				}
			}
		}
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * Steps through versions on oldVersion. Anything older than 620 gets createTable, which
	 * already builds the full schema and every seed row. Otherwise each missing step runs in turn:
	 * from 620 it adds -4, -5 and -6, then -8, then -9 and the isf column. The seed helpers check
	 * hasChannel first, so existing rows are not duplicated.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (oldVersion < 620) {
			createTable(db);
		} else {

			if (oldVersion < 621) {
				addDefaultChannels(db);
				oldVersion = 621;
			}

			if (oldVersion < 623) {
				addChannel8(db);
				oldVersion = 623;
			}
			
			if (oldVersion < 624) {
				addChannel9(db);
				DatabaseHelper.execSilently(db, "ALTER TABLE entertainment_channel ADD COLUMN " + COLUMN_ISFOLLOW
						+ " INTEGER");
			}
		}

	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS entertainment_channel");
	}

	/**
	 * Creates the table if absent, then seeds the type 100 rows: -1 and -2 empty, -3 filled from
	 * downloads, then -4, -5, -6, -8 and -9. The seeding sits in one try block, so a throw from
	 * any insert is logged and the seeds after it are skipped.
	 */
	private static void createTable(SQLiteDatabase db) {

		DatabaseHelper
				.execSilently(
						db,
						"CREATE TABLE IF NOT EXISTS "
								+ "entertainment_channel"
								+ "("
								+ _ID
								+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
								+ COLUMN_TYPE
								+ " INTEGER, "
								+ COLUMN_UID
								+ " TEXT, "
								+ COLUMN_CHID
								+ " TEXT, "
								+ COLUMN_NAME
								+ " TEXT, "
								+ COLUMN_INTRO
								+ " TEXT, "
								+ COLUMN_IMG
								+ " TEXT, "
								+ COLUMN_MSG
								+ " TEXT, "
								+ COLUMN_COUNT
								+ " INTEGER, "
								+ COLUMN_TIME
								+ " INTEGER, "
								+ COLUMN_ISUNFOLLOW
								+ " INTEGER, "
								+ COLUMN_FS
								+ " TEXT, "
								+ COLUMN_ISSILENT
								+ " INTEGER ,"
								+ COLUMN_ISFOLLOW
								+ " INTEGER"
								+ " );");
		try {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-1");
			db.insert("entertainment_channel", null, vs);

			vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-2");
			db.insert("entertainment_channel", null, vs);

			vs = transformDownloadSummaryToNotice(db);
			db.insert("entertainment_channel", null, vs);

			addDefaultChannels(db);
			addChannel8(db);
			addChannel9(db);
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * True only when a type 300 row matches both channelId and uid. A query that throws is logged
	 * and reported as false, so addFollow then goes ahead with its insert.
	 */
	public static boolean isFollowing(Context context, String channelId,String uid) {
		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("entertainment_channel", null,

			COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? AND " + COLUMN_UID + "=?",

			new String[] { "300", channelId, uid }, null);
			// moveToFirst is read before close because the cursor cannot be used afterwards.
			boolean find = cur.moveToFirst();
			cur.close();
			if (find) {
				AppLog.error("已经存在chid:" + channelId);
				return find;
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return false;
	}

	/**
	 * Clears count on a type 100 row, such as chid -1 or -2.
	 */
	public static void resetNoticeCount(Context context, String channelId) {
		ContentValues vs = new ContentValues();
		vs.put(COLUMN_COUNT, 0);

		DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

		COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? ", new String[] { "100", channelId });
	}

	/**
	 * Builds, without inserting, the values for the type 100 row with chid -3. count is the number
	 * of downloads rows whose control is not '3' and whose mimetype is null, one of the three
	 * bound video types, or the package-archive type with channel_type app. time and msg come from
	 * the matching row with the largest positive lastmod. Each query fails on its own, and a
	 * failed one leaves its keys unset.
	 */
	private static ContentValues transformDownloadSummaryToNotice(SQLiteDatabase db) {
		ContentValues vs = new ContentValues();
		vs.put(COLUMN_TYPE, 100);

		vs.put(COLUMN_CHID, "-3");

		try {
			Cursor cur = db.query("downloads", null,

			"control != '3'" + " AND (mimetype is null OR mimetype in(?,?,?)  OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))",

			new String[] { "video/mp4", "video/mp4-local", "video/virtual" }, null, null, null);

			if (cur != null) {
				int count = cur.getCount();
				cur.close();
				vs.put(COLUMN_COUNT, count);
			}
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		try {
			Cursor cur = db.query("downloads", null, "lastmod >0 " + " AND (mimetype is null OR mimetype in(?,?,?)  OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))",
					new String[] { "video/mp4", "video/mp4-local", "video/virtual" }, null,
					null, "lastmod DESC");
			if (cur != null) {
				if (cur.moveToFirst()) {
					cur.getInt(cur.getColumnIndex("control"));
				
					vs.put(COLUMN_TIME, cur.getLong(cur.getColumnIndex("lastmod")));
					vs.put(COLUMN_MSG, cur.getString(cur.getColumnIndex("title")));
				} else {
					vs.put(COLUMN_TIME, 0);

					vs.put(COLUMN_MSG, "");
				}
				cur.close();
			}

		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return vs;
	}

	/**
	 * Seeds the -4, -5 and -6 rows, each guarded by hasChannel, so a repeat call from onUpgrade
	 * after createTable inserts nothing new when they exist.
	 */
	private static void addDefaultChannels(SQLiteDatabase db) {
		if (!hasChannel(db, "-4")) {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-4");
			db.insert("entertainment_channel", null, vs);
		}
		if (!hasChannel(db, "-5")) {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-5");
			db.insert("entertainment_channel", null, vs);
		}
		if (!hasChannel(db, "-6")) {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-6");
			db.insert("entertainment_channel", null, vs);
		}
	}

	/**
	 * Seeds chid -8 under the same hasChannel guard.
	 */
	private static void addChannel8(SQLiteDatabase db) {
		if (!hasChannel(db, "-8")) {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-8");
			db.insert("entertainment_channel", null, vs);
		}
	}
	
	/**
	 * Seeds chid -9 under the same hasChannel guard.
	 */
	private static void addChannel9(SQLiteDatabase db) {
		if (!hasChannel(db, "-9")) {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, 100);
			vs.put(COLUMN_CHID, "-9");
			db.insert("entertainment_channel", null, vs);
		}
	}

	/**
	 * Returns the first row with this chid of type 200 or 300, whatever its uid, as a new
	 * Channel2. Returns null when nothing matches or the query throws. With no ORDER BY, SQLite
	 * picks which row comes first when both types exist. count, time, fs and issilent are not read
	 * back.
	 */
	public static Channel2 findFollow(Context context, String channelId) {
		Channel2 channel = null;
		try {
			Cursor cur = DatabaseHelper.getInstance(context).query("entertainment_channel", null,

			COLUMN_CHID + "=? AND " + COLUMN_TYPE + " in (?,?) ", new String[] { channelId, "200",
					"300" }, null, null, null);

			if (cur.moveToNext()) {
				channel = new Channel2();
				channel.type = cur.getInt(cur.getColumnIndex(COLUMN_TYPE));
				channel.channelId = channelId;
				channel.name = cur.getString(cur.getColumnIndex(COLUMN_NAME));
				channel.isFollowed = cur.getInt(cur.getColumnIndex(COLUMN_ISFOLLOW));
				channel.isUnfollow = cur.getInt(cur.getColumnIndex(COLUMN_ISUNFOLLOW));
				channel.msg =cur.getString(cur.getColumnIndex(COLUMN_MSG));
				channel.intro = cur.getString(cur.getColumnIndex(COLUMN_INTRO));
				channel.imageUrl = cur.getString(cur.getColumnIndex(COLUMN_IMG));
			}
			cur.close();
		} catch (Exception e) {
			AppLog.error("---error->" + e);
		}
		return channel;
	}

	/**
	 * For each message, overwrites msg, count and time on this uid's type 300 row for its channel.
	 * Unlike addMessage, count takes the message's own value instead of incrementing, and a
	 * missing row is not created. A null or empty list does nothing.
	 */
	public synchronized static void updateMessages(Context context, ArrayList<ChannelMessage> msgLists, String uid) {
		if (msgLists != null && !msgLists.isEmpty()) {
			for (ChannelMessage msg : msgLists) {
				ContentValues vs = new ContentValues();
				vs.put(COLUMN_MSG, msg.getMessage());
				vs.put(COLUMN_COUNT, msg.getCount());
				vs.put(COLUMN_TIME, msg.time);
				DatabaseHelper.getInstance(context).update("entertainment_channel", vs,

				COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? AND " + COLUMN_UID + "=?", new String[] { "300", msg.channelId, uid });
			}
		}
	}

	/**
	 * Writes a row from the Channel2 fields, using whatever type the caller set on c; uid is null
	 * for the type 200 rows from syncChannels. An insert failure is only logged, so the row stays
	 * missing until the next sync.
	 */
	private static void insertFollow(Context context, Channel2 c, String uid) {
		try {
			ContentValues vs = new ContentValues();
			vs.put(COLUMN_TYPE, c.type);

			vs.put(COLUMN_UID, uid);

			vs.put(COLUMN_CHID, c.channelId);
			vs.put(COLUMN_NAME, c.name);
			vs.put(COLUMN_IMG, c.imageUrl);
			vs.put(COLUMN_MSG, c.msg);
			vs.put(COLUMN_COUNT, c.count);
			vs.put(COLUMN_TIME, c.time);
			vs.put(COLUMN_FS, c.fs);
			vs.put(COLUMN_ISSILENT, c.isSilent);
			vs.put(COLUMN_ISUNFOLLOW, c.isUnfollow);
			vs.put(COLUMN_INTRO, c.intro);
			vs.put(COLUMN_ISFOLLOW, c.isFollowed);
			DatabaseHelper.getInstance(context).insert("entertainment_channel", vs);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}

	/**
	 * Removes only this uid's type 300 row; a type 200 row with the same chid stays.
	 */
	public static void removeFollow(Context context, String chid, String uid) {
		DatabaseHelper.getInstance(context).delete("entertainment_channel",
				COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=? AND " + COLUMN_UID + "=?", new String[] { "300", chid, uid });

	}

	/**
	 * Looks only at type 100 rows. A query that throws returns false, which the seed helpers treat
	 * as absent and insert.
	 */
	private static boolean hasChannel(SQLiteDatabase db, String channelId) {
		try {
			Cursor cur = db.query("entertainment_channel", null, COLUMN_TYPE + "=? AND " + COLUMN_CHID + "=?", new String[] {
					"100", channelId }, null, null, null);
			boolean found = cur.moveToFirst();
			cur.close();
			return found;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return false;
	}
}
