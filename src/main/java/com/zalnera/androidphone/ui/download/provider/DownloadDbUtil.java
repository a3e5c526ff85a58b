/*
 * Reads and writes rows of the downloads table through the shared DownloadsDao instance, keyed by
 * _id, playlink_id, channel_playcode, channel_vid or app_sid. The control column drives most
 * queries: pauseAll moves control 0 rows to 2 and control 1 rows to 6, and control 3 marks rows
 * that the counting, listing and completed-delete methods treat as finished. Deletes that take
 * files with them first read _data through deleteFiles or deleteFilesByVid, then remove the row,
 * because the path is lost once the row is gone. Almost every method catches its own exceptions,
 * logs them and returns a default (0, -1, null or 3), so a failure looks the same to callers as an
 * empty result.
 */
package com.zalnera.androidphone.ui.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadDialogs;
import com.jalvatia.v4.channel2.ChannelChecker;
import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.login2.LoginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class DownloadDbUtil {

	/**
	 * Selection used by countTasks: control 3 rows that are not APKs. The explicit null test is
	 * needed because in SQL a comparison with NULL is not true, so without it rows with a null
	 * mimetype would be dropped.
	 */
	static String completedSelection = "control == '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive' )";

	public static int countVideos(Context context) {
		// -1 means no channel_vid filter.
		return countVideos(context, -1);
	}

	public static int countVideos(Context context, int channelVid) {
		int count = 0;
		try {
			// These two values are bound, in order, to the two placeholders of the in(?,?) clause
			// below.
			String[] mimetypes = new String[] { "video/mp4", "video/virtual" };
			// Counts rows whose control is not 3 and whose mimetype is null, mp4 or virtual video,
			// plus APK rows whose channel_type is 'app'.
			String selection = "control != '3' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			if (channelVid != -1) {
				// Example: channelVid 42 gives "(...) AND channel_vid == '42'", so the OR clauses
				// stay grouped inside the parentheses.
				selection = "(" + selection + ") AND channel_vid == '" + channelVid + "'";
			}
			DownloadsDao dao = DownloadsDao.getInstance(context);
			Cursor cursor = dao.query(null, selection, mimetypes, null);
			count = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// Stays 0 when the query throws, so an error reads as zero rows.
		return count;
	}

	public static int updateControl(Context context, long id, int control) {
		int row = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", control);
			int isAllow = 0;
			// allow_3g becomes 1 only for control 0 or 1 while the device is on a mobile network;
			// any other control, or Wi-Fi, clears it to 0.
			if (control == 1 || control == 0) {
				if (NetworkUtil.isMobileNetwork(context)) {
					isAllow = 1;
				}

			}
			// Example: control 6 writes control 6, last_control 2 and allow_3g 0; control 1 on
			// mobile writes control 1, last_control 1 and allow_3g 1.
			if (control == 6) {
				values.put("last_control", 2);
			} else {
				values.put("last_control", control);
			}
			values.put("allow_3g", isAllow);
			row = DownloadsDao.getInstance(context).update(values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// Number of rows updated; 0 when no row has this id or the update throws.
		return row;
	}

	public static int updateById(Context context, long id, ContentValues values) {

		// Unlike most methods here, exceptions from the DAO are not caught and reach the caller;
		// -1 means rejected input rather than zero rows.
		if (context == null || id < 0 || values == null)
			return -1;
		int row = DownloadsDao.getInstance(context).update(values, "_id=?", new String[] { id + "" });
		return row;

	}

	public static long addDownload(Context context, DownloadInfo di) {
		// With no play code, location_code is stored as null.
		return addDownload(context, di, null);
	}

	public static long addDownload(Context context, DownloadInfo di, String defaultPlayCode) {
		long id = -1;
		try {
			ContentValues values = new ContentValues();
			// last_control is written only on target channels; elsewhere the column is left to
			// whatever default the table has.
			if (ChannelChecker.isTargetChannel(context)) {
				values.put("last_control", di.lastControl);
			}
			values.put("control", di.control);
			values.put("_data", di.dataPath);
			values.put("total_bytes", di.totalBytes);
			// startTime and uuid are filled in on the passed DownloadInfo itself, so the caller
			// sees the same values that were stored.
			if (di.startTime == 0) {
				di.startTime = System.currentTimeMillis();
			}
			values.put("lastmod", di.startTime);
			values.put("mimetype", di.mimeType);
			values.put("uri", di.uri);
			// Every new row is inserted with visibility 1.
			values.put("visibility", 1);
			values.put("hint", di.hint);
			values.put("title", di.title);
			values.put("playlink_id", di.playlinkId);
			values.put("channel_type", di.channelType);
			values.put("channel_vid", di.channelVid);
			values.put("channel_name", di.channelName);
			values.put("channel_playcode", di.channelPlayCode);
			values.put("channel_imgurl", di.channelImageUrl);
			values.put("channel_act", di.channelAct);
			values.put("channel_mark", di.channelMark);
			values.put("channel_duration", di.channelDuration);
			values.put("ft", di.ft);
			values.put("video_title", di.videoTitle);
			values.put("video_sloturl", di.videoSlotUrl);
			values.put("channel_vt", di.videoUrl);
			values.put("app_sid", di.appSid);
			values.put("app_icon", di.appIcon);
			values.put("app_link", di.appLink);
			values.put("app_finish_report", di.appFinishReport);

			int isAllow = 0;
			// allow_3g reflects the network at insert time: 1 on mobile, 0 otherwise.
			if (NetworkUtil.isMobileNetwork(context)) {
				isAllow = 1;
			}

			values.put("allow_3g", isAllow);
			values.put("app_install", di.appInstall);
			values.put("app_installsuc", di.appInstallSuccess);
			values.put("virtual_weburl", di.virtualWebUrl);
			values.put("virtual_siteid", di.virtualSiteId);
			values.put("virtual_extid", di.virtualExtId);
			values.put("virtual_contenttype", di.virtualContentType);
			values.put("notificationpackage", di.notificationPackage);
			values.put("location_code", defaultPlayCode);

			// A missing or empty uuid gets a random one; an existing uuid is kept as is.
			if (TextUtils.isEmpty(di.uuid)) {
				di.uuid = UUID.randomUUID().toString();
			}
			values.put("uuid", di.uuid);

			id = DownloadsDao.getInstance(context).insert(values);
			AppLog.error("id:" + id);

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			id = -1;
		}

		// Row id from the insert, or -1 when building or inserting the row threw.
		return id;
	}

	/**
	 * Pairs with a bound "game" argument: "game" gives " =? ", so only game rows match; any other
	 * value, null included, gives " <>? ", so every row that is not a game matches. A row whose
	 * channel_type is null matches neither form.
	 */
	public static String getGameOperator(String channelType) {
		String operator = " <>? ";
		if ("game".equals(channelType)) {
			operator = " =? ";
		}
		return operator;
	}

	/**
	 * Runs three separate single-column queries for the same id; each returns null when the row is
	 * missing.
	 */
	public static void reportDownloadError(Context context, long id, String eventApk, String eventVideo) {
		String channelType = queryChannelType(context, id);
		String mimeType = queryMimetype(context, id);
		String title = queryTitle(context, id);
		// APK rows with a title report eventApk with the title; otherwise a known channel_type
		// reports eventVideo with that type, and with neither nothing is recorded.
		if (mimeType != null && mimeType.equals("application/vnd.android.package-archive") && title != null) {
			LoginUtils.recordUmengEvent(context, eventApk, title);
		} else if (channelType != null) {
			LoginUtils.recordUmengEvent(context, eventVideo, channelType);
		}
	}

	/** 暂停所有下载，包括等待下载和正在下载 **/
	public static void pauseAll(Context context, boolean selectedOnly) {
		pauseAll(context, selectedOnly, -1);
	}

	/** 暂停所有下载，包括等待下载和正在下载 **/
	public static void pauseAll(Context context, boolean selectedOnly, int channelVid) {
		// Selected-only pauses record one event per active row; a full pause records a single
		// download_pause_all event.
		if (selectedOnly) {
			reportPausedTasks(context);
		} else {
			LoginUtils.recordUmengEventName(context, "download_pause_all");
		}
		// Each update has its own try, so a failure in the first still lets the second run.
		try {

			ContentValues values = new ContentValues();
			// control 0 rows become 2, and their retry count and mobile permission are reset.
			values.put("control", 2);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);

			// last_control is forced to 2 only on a full pause; a selected pause leaves the
			// previous last_control in place.
			if (!selectedOnly) {
				values.put("last_control", 2);
			}
			// Transfer sender and receiver rows are never touched. A row with a null mimetype is
			// not matched by NOT IN, so it is also left as is.
			String selection = "control == '0' AND mimetype not in (?,?) ";
			if (channelVid != -1) {
				selection = "(" + selection + ") AND channel_vid == '" + channelVid + "'";
			}
			String[] mimetypes = new String[] { "transfer/sender", "transfer/receiver" };
			DownloadsDao dao = DownloadsDao.getInstance(context);
			dao.update(values, selection, mimetypes);

		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		// This runs after the 0-to-2 update and matches control 1 only, so rows just set to 2 are
		// not picked up a second time.
		try {

			ContentValues values = new ContentValues();
			// control 1 rows become 6, which updateControl also maps to last_control 2.
			values.put("control", 6);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			if (!selectedOnly) {
				values.put("last_control", 2);
			}
			String selection = "control == '1' AND mimetype not in (?,?) ";
			if (channelVid != -1) {
				selection = "(" + selection + ") AND channel_vid == '" + channelVid + "'";
			}
			String[] mimetypes = new String[] { "transfer/sender", "transfer/receiver" };

			DownloadsDao dao = DownloadsDao.getInstance(context);
			dao.update(values, selection, mimetypes);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	public static boolean hasPlaylink(Context context, long playlinkId) {
		boolean hasPlaylink = false;
		// playlinkId 0 is treated as no link and returns false without querying.
		if (playlinkId != 0) {
			Cursor cursor = null;
			try {
				DownloadsDao dao = DownloadsDao.getInstance(context);
				String selection = "playlink_id=?";
				cursor = dao.query(null, selection, new String[] { playlinkId + "" }, null);
				if (cursor.getCount() > 0) {
					hasPlaylink = true;
				}
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return hasPlaylink;
	}

	public static boolean existsFile(Context context, String path) {
		boolean exits = false;
		try {
			Cursor cursor = null;
			// An empty or null path returns false without querying.
			if (!TextUtils.isEmpty(path)) {
				try {
					DownloadsDao dao = DownloadsDao.getInstance(context);
					String selection = "_data == ?";
					// The canonical path must equal the stored _data string exactly;
					// getCanonicalPath can throw IOException, which the outer catch logs before
					// false is returned.
					cursor = dao.query(null, selection, new String[] { new File(path).getCanonicalPath() }, null);
					if (cursor.getCount() > 0) {
						exits = true;
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return exits;
	}

	public static boolean existsChannel(Context context, String playCode, long playlinkId) {
		boolean exits = false;
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// A row matches on either the play code or the playlink id. String.valueOf turns a
			// null playCode into the text "null".
			String selection = "channel_playcode == ? OR playlink_id == " + playlinkId;
			cursor = dao.query(null, selection, new String[] { String.valueOf(playCode) }, null);
			if (cursor.getCount() > 0) {
				exits = true;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return exits;
	}

	public static boolean checkCanDownload(Context context, boolean isNotify, boolean isMobileConfirm, DialogInterface.OnClickListener onConfirm,
			DialogInterface.OnClickListener onCancel, boolean isUpdateControl) {
		// Checks run in this order and stop at the first failure: storage directory, free space,
		// network, then mobile-data confirmation. A toast is shown only when isNotify is set.
		String path = DownloadConfig.getInstance(context).getStorageDirectory();
		if (!DownloadUtils.ensureDirectory(path)) {
			if (isNotify) {
				Toast.makeText(context, R.string.download_not_sdcard, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		if (DownloadUtils.isOutOfSpace(context, path, 0)) {
			if (isNotify) {
				Toast.makeText(context, R.string.download_sdcard_full, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (isNotify) {
				Toast.makeText(context, R.string.download_no_network, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		// On a mobile network with confirmation requested, this returns false whenever isSupported
		// is true or isWifiOnly is false. The listeners are passed to the network dialog, which is
		// shown only when isNotify is set.
		if (isMobileConfirm && NetworkUtil.isMobileNetwork(context) && (DownloadConfig.getInstance(context).isSupported() || !DownloadConfig.getInstance(context).isWifiOnly())) {
			if (isNotify)
				DownloadDialogs.showNetworkDialog(context, onConfirm, onCancel, isUpdateControl);
			return false;
		}

		return true;
	}

	public static int countTasks(Context context) {
		return countTasks(context, -1);
	}

	/**
	 * -1 means no channel_vid filter, the same convention as countVideos.
	 */
	public static int countTasks(Context context, int channelVid) {
		int count = 0;
		try {
			String selection = completedSelection;
			if (channelVid != -1) {
				selection = "(" + selection + ") AND channel_vid == '" + channelVid + "'";
			}
			DownloadsDao dao = DownloadsDao.getInstance(context);
			Cursor cursor = dao.query(null, selection, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return count;
	}

	public static int deleteByPlaylink(Context context, long playlinkId) {
		int count = 0;
		long id = -1;
		Cursor c = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			c = dao.query(new String[] { "_id", "control" }, "playlink_id =?", new String[] { playlinkId + "" }, null);
			// Only the first matching row is handled, so at most one row is deleted.
			if (c.moveToFirst()) {
				c.getInt(1);
				id = c.getLong(0);
			}
			c.close();
			if (id != -1) {
				// Files are removed before the row, because deleteFiles reads _data from that row.
				// It deletes a file only when the row's control is 3; for other rows only the row
				// goes.
				deleteFiles(context, id);
				count = dao.delete("_id=?", new String[] { id + "" });
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// 1 when a row was deleted; 0 when none matched or an error occurred.
		return count;
	}

	public static int deleteByPlaycode(Context context, String playCode, long playlinkId) {
		int count = 0;
		long id = -1;
		Cursor c = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// Matches the same play code or playlink id as existsChannel; the first row found is
			// deleted along with its file.
			String selection = "channel_playcode == ? OR playlink_id==" + playlinkId;
			c = dao.query(new String[] { "_id", "control" }, selection, new String[] { String.valueOf(playCode) }, null);
			if (c.moveToFirst()) {
				c.getInt(1);
				id = c.getLong(0);
			}
			c.close();
			if (id != -1) {
				deleteFiles(context, id);
				count = dao.delete("_id=?", new String[] { id + "" });
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return count;
	}

	public static void deleteByChannelType(Context context, String channelType) {
		String operator = getGameOperator(channelType);
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// The single bound "game" fills the placeholder that getGameOperator returns.
			dao.delete("channel_type" + operator, new String[] { "game" });
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	public static int queryControl(Context context, String playCode, long playlinkId) {
		// Defaults to 3 when no row matches or the query fails, so a missing task reads the same
		// as a control 3 row.
		int control = 3;
		Cursor c = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			c = dao.query(new String[] { "control" }, "channel_playcode=? OR playlink_id=="
					+ (playlinkId) + "", new String[] { String.valueOf(playCode) }, null);
			if (c.moveToFirst()) {
				control = c.getInt(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}


		return control;
	}

	public static String queryChannelType(Context context, long id) {
		String info = null;
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			cursor = dao.query(new String[] { "channel_type" }, "_id=?", new String[] { id + "" }, null, null, null);
			// Returns null when no row has this id or the stored channel_type is null.
			if (cursor != null && cursor.moveToFirst()) {
				cursor.moveToFirst();
				info = cursor.getString(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	public static ArrayList<DownloadInfo> listGameTasks(Context context, String channelType) {
		Cursor cursor = null;
		ArrayList<DownloadInfo> list = null;
		String operator = getGameOperator(channelType);
		try {

			DownloadsDao dao = DownloadsDao.getInstance(context);
			// The two arguments bind in order: "game" to the channel_type operator and "3" to
			// control.
			cursor = dao.query(null, "channel_type" + operator + " AND control =? ", new String[] { "game", "3" }, null);
			if (cursor != null) {
				// Returns an empty list when nothing matches, and null only when the query returns
				// null or throws.
				list = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo info = new DownloadInfo();
					info.loadFromCursor(cursor);
					list.add(info);
				}
				cursor.close();
				return list;
			}
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static void reportPausedTasks(Context context) {
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// Selects every row with control 0 or 1, the same two states that pauseAll changes.
			cursor = dao.query(new String[] { "channel_type", "mimetype", "title" }, "control == '0' OR control == '1'", null, null);
			cursor.moveToFirst();
			// The count check keeps the do-while from reading from an empty cursor.
			if (cursor.getCount() > 0) {
				do {
					String title = cursor.getString(2);
					String mimetype = cursor.getString(1);
					String channelType = cursor.getString(0);
					// Uses the same APK-or-channel rule as reportDownloadError, with fixed pause
					// event names.
					if (mimetype != null && mimetype.equals("application/vnd.android.package-archive") && title != null) {
						LoginUtils.recordUmengEvent(context, "download_apk_pause_error", title);
					} else if (channelType != null) {
						LoginUtils.recordUmengEvent(context, "download_video_pause_error", channelType);
					}
					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public static void markRunning(Context context, int id) {
		// Goes through updateControl, so last_control also becomes 1 and allow_3g follows the
		// current network.
		updateControl(context, id, 1);

	}

	public static int queryId(Context context, String playCode, long playlinkId) {
		// -1 when no row matches on play code or playlink id, or the query fails.
		int id = -1;
		Cursor c = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			c = dao.query(new String[] { "_id" }, "channel_playcode=? OR playlink_id=="
					+ (playlinkId) + "", new String[] { String.valueOf(playCode) }, null);
			if (c.moveToFirst()) {
				id = c.getInt(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return id;
	}

	public static DownloadInfo getBySid(Context context, String sid) {
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			cursor = dao.query(null, "app_sid=?", new String[] { String.valueOf(sid) }, null);
			// Only the first row with this app_sid is loaded; null when none exists.
			if (cursor.moveToFirst()) {
				DownloadInfo info = new DownloadInfo();
				info.loadFromCursor(cursor);
				return info;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static String queryMimetype(Context context, long id) {
		String info = null;
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			cursor = dao.query(new String[] { "mimetype" }, "_id=?", new String[] { id + "" }, null, null, null);
			// null when no row has this id or the mimetype is null.
			if (cursor != null && cursor.moveToFirst()) {
				info = cursor.getString(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	public static ArrayList<DownloadInfo> listNotCompleted(Context context) {
		Cursor cursor = null;
		ArrayList<DownloadInfo> list = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// All rows whose control is not 3; an empty list when there are none, null on error.
			cursor = dao.query(null, "control <>? ", new String[] { "3" }, null);
			if (cursor != null) {
				list = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo info = new DownloadInfo();
					info.loadFromCursor(cursor);
					list.add(info);
				}
				cursor.close();
				return list;
			}
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static int countApkByChannel(Context context, String channelType) {
		int count = 0;
		try {
			// Bound in order: control must not be 3, mimetype must be "video/dmp", and
			// channel_type must equal the argument.
			String[] params = new String[] { "3", "video/dmp", channelType };
			DownloadsDao dao = DownloadsDao.getInstance(context);
			Cursor cursor = dao.query(null, "control != ?  AND mimetype =? AND channel_type =?  ",
					params, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		return count;
	}

	public static String queryTitle(Context context, long id) {
		String info = null;
		Cursor cursor = null;
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			cursor = dao.query(new String[] { "title" }, "_id=?", new String[] { id + "" }, null, null, null);
			// When no row has this id, reading from the empty cursor throws; that is logged and
			// null is returned.
			cursor.moveToFirst();
			info = cursor.getString(0);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	public static void deleteLocalVideos(Context context) {
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// Removes only the rows; files on disk are left in place.
			dao.delete("mimetype = 'video/mp4-local'", null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	public static int deleteById(Context context, long id) {
		try {
			// Deletes the row alone, whatever its control; its file is not removed. Returns -1
			// only when the delete throws.
			return DownloadsDao.getInstance(context).delete("_id=?", new String[] { id + "" });
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}

		return -1;
	}

	public static void deleteCompletedById(Context context, long id) {
		try {
			// Files and row are removed only when control is 3, so a row in any other state is
			// left untouched.
			deleteFiles(context, id);
			DownloadsDao.getInstance(context).delete("_id=? AND control == '3'",
					new String[] { id + "" });
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	public static void deleteCompletedByVid(Context context, long vid) {
		try {
			// Removes the files of every control 3 row with this channel_vid before those rows are
			// deleted.
			deleteFilesByVid(context, vid);
			DownloadsDao.getInstance(context).delete(
					"channel_vid == '" + vid + "' AND control == '3'", null);
		} catch (Exception e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	private static void deleteFiles(Context context, long id) {
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			Cursor cursor = dao.query(new String[] { "_data" }, "_id = ? AND control = ?", new String[] {
					id + "", "3" }, null);
			// Every matching row's non-empty path is deleted. Errors are ignored, so the caller's
			// row delete still runs.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						new File(path).delete();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {

		}
	}

	private static void deleteFilesByVid(Context context, long vid) {
		try {
			DownloadsDao dao = DownloadsDao.getInstance(context);
			// Same as deleteFiles, but matches by channel_vid, so it may remove files for several
			// rows.
			Cursor cursor = dao.query(new String[] { "_data" }, "channel_vid == '" + vid + "' AND control == '3'", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						new File(path).delete();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Whether a row holds this video of this channel (channel_vid and playlink_id both match).
	 */
	public static boolean hasTask(Context context, long channelVid, long playlinkId) {
		// A failed query also gives -1, so an error reads as no task.
		return getTaskState(context, channelVid, playlinkId) != -1;
	}

	/**
	 * The control of the row holding this video of this channel, or -1 when there is none.
	 */
	public static int getTaskState(Context context, long channelVid, long playlinkId) {
		// Stays -1 when no row matches both ids or the query throws.
		int control = -1;
		Cursor c = null;
		try {
			c = DownloadsDao.getInstance(context).query(new String[] { "control" }, "channel_vid=? AND playlink_id=?",
					new String[] { String.valueOf(channelVid), String.valueOf(playlinkId) }, null);
			if (c.moveToFirst()) {
				control = c.getInt(0);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return control;
	}
}
