/*
 * Keeps per-user history records and per-user etag values in two SQLite tables, "sync" and
 * "sync_etag", reached through the shared DatabaseHelper. The static onCreate and onUpgrade build
 * or rebuild the tables, and queryRecords turns each "sync" row into a ChannelHistoryRecord for
 * the list and lookup methods. saveRecord either inserts a new row, first trimming the oldest live
 * rows of that user and type, or merges into the existing row for the same user, type and id.
 * removeRecord deletes a row or marks it deleted by its row id. Inserts, updates and soft deletes
 * that change a row send a broadcast naming the user.
 */
package com.jalvatia.v4.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.stream.AdConfig;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class SyncStore {

	/**
	 * Created once by getInstance under the class lock and reused for every later call.
	 */
	private static SyncStore sInstance;

	/**
	 * Every read and write opens the database through this helper's getWritableDatabase.
	 */
	private DatabaseHelper helper;
	/**
	 * The application context, used only to send the sync broadcast.
	 */
	private Context context;

	private SyncStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * 获取SyncStore实例
	 */
	public synchronized static SyncStore getInstance(Context context) {
		// Returns one shared instance. Only the application context is kept, so no
		// Activity is held.
		if (sInstance == null) {
			sInstance = new SyncStore(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * 构建要显示的视频名称
	 */
	public final static String buildDisplayName(VideoInfo videoInfo, AdItem item) {

		// When only one argument is given, its own text is returned: the video's subtitle or the
		// item's code. With both missing the result is an empty string.
		if (videoInfo == null || item == null) {
			if (videoInfo != null) {
				return videoInfo.getSubtitle();
			} else if (item != null) {
				return item.getCode();
			} else {
				return "";
			}
		}

		String name = null;
		// Types "2" and "3" treat the item code as an episode number: subtitle "Show" with code
		// "07" parses to 7 and gives "Show(第7集)". A code that does not parse is logged, name stays
		// null, and the general rule below is used.
		if ("2".equals(videoInfo.getType())) {
			try {
				int series = Integer.parseInt(item.getCode());
				name = videoInfo.getSubtitle() + "(第" + series + "集)";
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
		} else if ("3".equals(videoInfo.getType())) {
			try {
				int series = Integer.parseInt(item.getCode());
				name = videoInfo.getSubtitle() + "(第" + series + "集)";
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
		}

		if (name != null) {
			return name;

		} else {

			name = "";
			// A null code leaves the name empty, and a code equal to the subtitle gives the
			// subtitle alone. Otherwise the two are joined: "Show" and "Part2" give "ShowPart2".
			if (item.getCode() == null) {

			} else if (item.getCode().equals(videoInfo.getSubtitle())) {
				name = videoInfo.getSubtitle();
			} else {
				name = videoInfo.getSubtitle() + item.getCode();
			}
		}

		return name;
	}

	/** 视频标题, 同 buildDisplayName. */
	public static String buildTitle(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 分享内容的标题, 同 buildDisplayName. */
	public static String buildShareTitle(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 缓存任务的标题, 同 buildDisplayName. */
	public static String resolveTitle(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 播放记录的副标题, 同 buildDisplayName. */
	public static String buildSubTitle(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 收藏记录的分集信息, 同 buildDisplayName. */
	public static String buildEntryInfo(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 播放器缓存任务的名称, 同 buildDisplayName. */
	public static String getDownloadUrl(VideoInfo videoInfo, AdItem item) {
		// Returns the same display name as buildDisplayName; no URL is formed here.
		return buildDisplayName(videoInfo, item);
	}

	/** 该用户最近播放的某个视频的记录. */
	public ChannelHistoryRecord findRecord(String user, String videoId) {
		return getRecentRecord(user, videoId);
	}

	/** 历史记录的分集标题, 同 buildDisplayName. */
	public static String getRecordTitle(VideoInfo videoInfo, AdItem item) {
		return buildDisplayName(videoInfo, item);
	}

	/** 历史记录显示的名称: 直播为直播的标题, 否则为视频的副标题. */
	public static String getDisplayName(VideoInfo videoInfo, LiveInfo liveInfo) {
		// Live info wins whenever it is present, even if a video is also given.
		if (liveInfo != null) {
			return liveInfo.getTitle();
		}
		return videoInfo == null ? "" : videoInfo.getSubtitle();
	}

	/** 删除记录 (true删除行, false标为已删除), 同 removeRecord. */
	public int deleteRecord(ChannelHistoryRecord record, boolean deleted) {
		return removeRecord(record, deleted);
	}

	/** 取消收藏, 同 removeRecord. */
	public int updateFavorite(ChannelHistoryRecord record, boolean deleted) {
		return removeRecord(record, deleted);
	}

	/** 保存记录, 同 saveRecord. */
	public void updateRecord(ChannelHistoryRecord record, boolean synced) {
		saveRecord(record, synced);
	}

	/** 保存eTag, 同 saveEtag. */
	public void saveConfig(AdConfig config) {
		saveEtag(config);
	}

	/**
	 * 数据改变时的回调，目前不做任何处理
	 */
	private void onDataChanged() {
	}

	/**
	 * 创建表
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * 更新表
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Only databases older than version 629 are touched. For them the sync table is dropped
		// and recreated, so existing history rows are lost, while sync_etag is never dropped.
		if (oldVersion < 629) { // 改变数据库，不合并原来的数据
			dropTable(db);
			createTables(db);
		}
	}

	/**
	 * 删除表
	 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			// IF EXISTS keeps the statement from failing when the table was never created.
			DatabaseHelper.execSilently(db, "DROP TABLE IF EXISTS sync");
		} catch (Exception e) {
		    e.toString();
		}
	}

	/**
	 * 创建表
	 */
	private static void createTables(SQLiteDatabase db) {
		try {
			// Each column here is read back by name in queryRecords. dirty and deleted hold 0 or 1
			// as written by saveRecord and removeRecord.
			DatabaseHelper
					.execSilently(db,
							"CREATE TABLE IF NOT EXISTS sync ("
									+ "_id integer primary key autoincrement, "
									+ "uuid TEXT, "
									+ "device TEXT, "
									+ "device_hestory TEXT, "
									+ "id TEXT, "
									+ "cl_id TEXT, "
									+ "name TEXT, "
									+ "sub_name TEXT, "
									+ "sub_id TEXT, "
									+ "pos INTEGER, "
									+ "duration INTEGER, "
									+ "modify_time INTEGER, "
									+ "property INTEGER, "
									+ "video_type TEXT, "
									+ "bt TEXT, "
									+ "mode TEXT, "
									+ "dirty INTEGER, "
									+ "deleted INTEGER, "
									+ "vt INTEGER, "
									+ "vsValue TEXT, "
									+ "vsTitle TEXT, "
									+ "act TEXT, "
									+ "catalog TEXT, "
									+ "updated INTEGER, "
									+ "mark TEXT, "
									+ "user TEXT, "
									+ "type TEXT, "
									+ "pic_info TEXT " + ")");

			// saveEtag updates the rows for a user and type when one already exists, so normally
			// at most one row per pair is added.
			DatabaseHelper
					.execSilently(
							db,
							"CREATE TABLE IF NOT EXISTS sync_etag ("
									+ "_id integer primary key autoincrement, "
									+ "user TEXT, "
									+ "type TEXT, "
									+ "etag TEXT, "
									+ "server_time INTEGER, "
									+ "boot_time INTEGER" + ")");
		} catch (Exception e) {
		    e.toString();
		}
	}

	/**
	 * 发送更新历史广播
	 */
	private void sendSyncBroadcast(String username) {
		// The "user" extra carries the record's user exactly as stored, which may be null or
		// empty.
		Intent intent = new Intent("com.zalnera.androidtv.ACTION_SYNC_OK");
		intent.putExtra("user", username);
		context.sendBroadcast(intent);
	}

	/**
	 * 统计符合要求的历史记录
	 */
	private int countRecords(String user, String type) {
		Cursor cursor = null;
		try {

			SQLiteDatabase db = helper.getWritableDatabase();

			// Counts only rows not marked deleted, so soft-deleted rows do not count toward the
			// limit of 30 in saveRecord.
			cursor = db.query("sync", null,
					"user=? AND type=? AND deleted=0", new String[] { user,
							type }, null, null, null);

			if (cursor != null) {
				return cursor.getCount();
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Any failure yields 0, which ends the trimming loop in saveRecord at once.
		return 0;
	}

	/**
	 * 取得eTag
	 */
	public AdConfig getEtag(String user, String type) {

		Cursor cursor = null;
		try {

			SQLiteDatabase db = helper.getWritableDatabase();

			// size holds server_time and updateTime holds boot_time. Only the first matching row
			// is returned.
			cursor = db.query("sync_etag", null,
					"user=? AND type=?",
					new String[] { user, type }, null, null, null);

			if (cursor != null) {
				int index_etag = cursor.getColumnIndexOrThrow("etag");
				int index_sTime = cursor
						.getColumnIndexOrThrow("server_time");
				int index_bTime = cursor.getColumnIndexOrThrow("boot_time");

				if (cursor.moveToNext()) {
					AdConfig config = new AdConfig();
					config.etag = cursor.getString(index_etag);
					config.size = cursor.getLong(index_sTime);
					config.updateTime = cursor.getLong(index_bTime);

					return config;
				}
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null means there is no matching row or the read failed; saveEtag then inserts instead of
		// updating.
		return null;
	}

	/**
	 * 取得最近播放的历史列表
	 */
	public ArrayList<ChannelHistoryRecord> getRecentList(String user) {
		// Live "Recent" rows of one user with video_type 3, newest modify_time first.
		return queryRecords("user=? AND type=? AND deleted=0"
				+ " AND video_type=3", new String[] {
				user, "Recent" },
				"modify_time DESC", null);
	}

	/**
	 * 取历史记录
	 */
	public ArrayList<ChannelHistoryRecord> queryRecords(String selection,
			String[] selectionArgs, String orderBy, String limit) {
		// The returned list is never null; it is empty when nothing matches or when any error
		// occurs.
		ArrayList<ChannelHistoryRecord> list = new ArrayList<ChannelHistoryRecord>();
		Cursor cursor = null;
		try {

			SQLiteDatabase db = helper.getWritableDatabase();

			cursor = db.query("sync", null, selection,
					selectionArgs, null, null, orderBy, limit);

			if (cursor != null) {
				// A column missing from the table throws here. The catch below then returns the
				// list empty.
				int index_id = cursor.getColumnIndexOrThrow("_id");
				int index_uuid = cursor.getColumnIndexOrThrow("uuid");
				int index_device = cursor.getColumnIndexOrThrow("device");
				int index_device_history = cursor
						.getColumnIndexOrThrow("device_hestory");
				int index_video_id = cursor.getColumnIndexOrThrow("id");
				int index_channel = cursor.getColumnIndexOrThrow("cl_id");
				int index_name = cursor.getColumnIndexOrThrow("name");
				int index_sub_name = cursor
						.getColumnIndexOrThrow("sub_name");
				int index_sub_id = cursor.getColumnIndexOrThrow("sub_id");
				int index_position = cursor
						.getColumnIndexOrThrow("pos");
				int index_duration = cursor
						.getColumnIndexOrThrow("duration");
				int index_modify_time = cursor
						.getColumnIndexOrThrow("modify_time");
				int index_property = cursor
						.getColumnIndexOrThrow("property");
				int index_play_type = cursor
						.getColumnIndexOrThrow("video_type");
				int index_bitrate = cursor
						.getColumnIndexOrThrow("bt");
				int index_mode = cursor.getColumnIndexOrThrow("mode");
				int index_dirty = cursor.getColumnIndexOrThrow("dirty");
				int index_deleted = cursor
						.getColumnIndexOrThrow("deleted");
				int index_type = cursor.getColumnIndexOrThrow("type");
				int index_user = cursor.getColumnIndexOrThrow("user");
				int index_vv = cursor.getColumnIndexOrThrow("pic_info");

				int index_vt = cursor.getColumnIndexOrThrow("vt");
				int index_vsValue = cursor.getColumnIndexOrThrow("vsValue");
				int index_vsTitle = cursor.getColumnIndexOrThrow("vsTitle");
				int index_act = cursor.getColumnIndexOrThrow("act");
				int index_catalog = cursor.getColumnIndexOrThrow("catalog");
				int index_updated = cursor.getColumnIndexOrThrow("updated");
				int index_mark = cursor.getColumnIndexOrThrow("mark");

				while (cursor.moveToNext()) {

					ChannelHistoryRecord item = new ChannelHistoryRecord();
					// The integer _id is kept as a string, so it can be passed straight back as
					// the argument of "_id=?" in removeRecord and in saveRecord's update.
					item.rowId = cursor.getString(index_id);
					item.uuid = cursor.getString(index_uuid);
					item.device = cursor.getString(index_device);
					item.deviceHistory = cursor.getString(index_device_history);
					item.id = cursor.getString(index_video_id);
					item.clId = cursor.getString(index_channel);
					item.name = cursor.getString(index_name);
					item.subName = cursor.getString(index_sub_name);
					item.subId = cursor.getString(index_sub_id);
					item.position = cursor.getInt(index_position);
					item.duration = cursor.getInt(index_duration);
					item.modifyTime = cursor.getLong(index_modify_time);
					item.property = cursor.getInt(index_property);
					item.videoType = cursor.getString(index_play_type);
					item.mode = cursor.getString(index_mode);
					item.dirty = cursor.getInt(index_dirty);
					item.deleted = cursor.getInt(index_deleted);
					item.type = cursor.getString(index_type);
					item.user = cursor.getString(index_user);
					item.picInfo = cursor.getString(index_vv);

					item.vt = cursor.getInt(index_vt);
					item.vsValue = cursor.getString(index_vsValue);
					item.vsTitle = cursor.getString(index_vsTitle);
					item.act = cursor.getString(index_act);
					item.catalog = cursor.getString(index_catalog);
					item.updated = cursor.getInt(index_updated);
					item.mark = cursor.getString(index_mark);
					list.add(item);
				}
			}

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 保存历史记录
	 */
	public synchronized void saveRecord(ChannelHistoryRecord record, boolean synced) {
		try {

			// All fields except duration go in first; duration is added later, always on insert
			// but on update only when it is positive.
			ContentValues values = new ContentValues();
			values.put("type", record.type);
			values.put("uuid", record.uuid);
			values.put("device", record.device);
			values.put("device_hestory", record.deviceHistory);
			values.put("id", record.id);
			values.put("cl_id", record.clId);
			values.put("name", record.name);
			values.put("sub_name", record.subName);
			values.put("sub_id", record.subId);
			values.put("pos", record.position);
			values.put("modify_time", record.modifyTime);
			values.put("property", record.property);
			values.put("video_type", record.videoType);
			values.put("mode", record.mode);
			// synced true stores dirty as 0, and false stores 1. deleted is always reset to 0.
			values.put("dirty", synced ? 0 : 1);
			values.put("deleted", 0);

			values.put("user", record.user);
			values.put("pic_info", record.picInfo);

			values.put("vt", record.vt);
			values.put("vsValue", record.vsValue);
			values.put("vsTitle", record.vsTitle);
			values.put("act", record.act);

			values.put("catalog", record.catalog);
			values.put("updated", record.updated);
			values.put("mark", record.mark);

			// This lookup does not filter on deleted. A soft-deleted row for the same user, type
			// and id is found and updated, and since deleted is written as 0 the row comes back to
			// life.
			ArrayList<ChannelHistoryRecord> list = queryRecords("user=? AND type=? AND id=?",
					new String[] { record.user, record.type, record.id }, null, null);

			ChannelHistoryRecord oldItem = null;
			if (list != null && !list.isEmpty()) {
				// With several matches, only the first row the query returns is merged; no order
				// is requested.
				oldItem = list.get(0);
			}

			if (oldItem == null) {

				// 条目已经超过最大值时， 删除时间最早的一条
				int count = countRecords(record.user, record.type);
				// Keeps fewer than 30 live rows before the insert, removing the oldest by
				// modify_time each pass. An empty user deletes rows outright. Otherwise rows are
				// only marked deleted, and countRecords no longer counts them. The loop stops
				// early when a pass removes nothing.
				while (count >= 30) {

					// Gets the single oldest live row of this user and type.
					ArrayList<ChannelHistoryRecord> deleteList = getLatestRecords(
							record.user, record.type);
					int removed = 0;
					if (!deleteList.isEmpty()) {
						ChannelHistoryRecord deleteItem = deleteList.get(0);
						if (TextUtils.isEmpty(record.user)) {
							removed = removeRecord(deleteItem, true);
						} else {
							removed = removeRecord(deleteItem, false);
						}
					}
					if (removed <= 0) {
						break;
					}
					count = countRecords(record.user, record.type);
				}

				// 不存在， 添加记录
				values.put("duration", record.duration);
				SQLiteDatabase db = helper.getWritableDatabase();
				// insert returns -1 on failure, so the broadcast is sent only when a row was
				// written.
				if (db.insert("sync", null, values) >= 0) {
					sendSyncBroadcast(record.user);
					onDataChanged();
				}

			} else {

				// 已经存在， 更新记录
				record.uuid = oldItem.uuid;
				// The stored uuid is kept, and the caller's record object is updated to match.
				values.put("uuid", record.uuid);

				// Device ids are merged as bits: with both values read as ints by
				// NumberUtil.toInt, a stored "5" and device "2" give 5|2 = 7, saved as "7". An
				// empty history counts as 0.
				int old_device_list = TextUtils.isEmpty(oldItem.deviceHistory) ? 0
						: NumberUtil.toInt(oldItem.deviceHistory);
				record.deviceHistory = "" + (old_device_list | NumberUtil.toInt(record.device));
				values.put("device_hestory", record.deviceHistory);

				// Property flags are merged by OR, so a save can add bits but never clear them:
				// stored 4 and new 1 give 5.
				record.property = record.property | oldItem.property;
				values.put("property", record.property);

				// A duration of 0 or less leaves the stored duration unchanged.
				if (record.duration > 0) {
					values.put("duration", record.duration);
				}

				SQLiteDatabase db = helper.getWritableDatabase();
				int success = 0;
				try {
					// The modify_time guard drops stale saves: with a stored time of 2000 and an
					// incoming time of 1500, no row matches, success stays 0 and no broadcast is
					// sent.
					success = db.update("sync", values,
							"_id=? AND modify_time <=?", new String[] { oldItem.rowId,
									record.modifyTime + "" });
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}

				if (success > 0) {
					sendSyncBroadcast(record.user);
					onDataChanged();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * 保存eTag
	 */
	public synchronized void saveEtag(AdConfig config) {
		try {

			// A null result, including a failed read, leads to an insert.
			AdConfig oldItem = getEtag(config.user, config.type);

			// server_time and boot_time are filled from size and updateTime, the same pairing
			// getEtag reads back.
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("user", config.user);
			values.put("type", config.type);
			values.put("etag", config.etag);
			values.put("server_time", config.size);
			values.put("boot_time", config.updateTime);

			if (oldItem == null) {
				db.insert("sync_etag", null, values);
			} else {
				// Updates every row for this user and type, not only the one getEtag read.
				db.update("sync_etag", values,
						"user=? AND type=?",
						new String[] { config.user, config.type });
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * 删除指定的历史
	 */
	public synchronized int removeRecord(ChannelHistoryRecord record,
			boolean deleted) {
		int success = 0;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// A hard delete removes the row and sends no broadcast. A soft delete sets deleted to
			// 1 and broadcasts only when a row changed.
			if (deleted) {
				success = db.delete("sync", "_id=?", new String[] { record.rowId });
			} else {
				ContentValues values = new ContentValues();
				values.put("deleted", 1);

				success = db.update("sync", values,
						"_id=?", new String[] { record.rowId });

				if (success > 0) {
					sendSyncBroadcast(record.user);
					onDataChanged();
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			// Any failure reports 0 rows, which ends saveRecord's trimming loop.
			success = 0;
		}
		return success;
	}

	/**
	 * 取得指定视频的最近播放记录
	 */
	public ChannelHistoryRecord getRecentRecord(String user, String videoId) {
		// Considers only live "Recent" rows and returns the first match or null.
		ArrayList<ChannelHistoryRecord> list = queryRecords("user=? AND type=? AND id=? AND deleted=0",
				new String[] { user, "Recent", videoId }, null, null);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 取得收藏列表
	 */
	public ArrayList<ChannelHistoryRecord> getFavoriteList(String user) {
		// Live "Favorites" rows of one user, newest modify_time first.
		return queryRecords("user=? AND type=? AND deleted=0", new String[] { user,
				"Favorites" }, "modify_time DESC", null);
	}

	/**
	 * 取得最早的一条历史记录
	 */
	public ArrayList<ChannelHistoryRecord> getLatestRecords(String user,
			String type) {
		// Ascending modify_time with limit "1" returns at most one record, the oldest live one,
		// whatever the name says.
		return queryRecords("user=? AND type=? AND deleted=0", new String[] { user,
				type }, "modify_time", "1");
	}

	/**
	 * 根据Id得到收藏信息
	 */
	public ChannelHistoryRecord getFavorite(String user, String id) {
		// An empty id returns null without a query. The lookup does not filter on deleted, so a
		// soft-deleted favorite can still be returned, newest first.
		if (!StringUtils2.isEmpty(id)) {
			ArrayList<ChannelHistoryRecord> list = queryRecords("user=? AND type=? AND id=?",
					new String[] { user, "Favorites",
							id }, "modify_time DESC", null);
			return list.size() > 0 ? list.get(0) : null;
		}
		return null;
	}

}
