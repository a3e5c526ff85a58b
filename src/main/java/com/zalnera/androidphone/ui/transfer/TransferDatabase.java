/*
 * Static helpers over the downloads table that track device-to-device transfers as rows tagged
 * transfer/sender or transfer/receiver and keyed by uuid. The control column carries the state:
 * inserts start at 0, the active-sender queries match 0 or 1, and reset moves rows to 2 while
 * leaving 3 alone. Every method catches any exception, logs it and falls back to 0, null or no
 * change.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.db.DownloadsDao;

public class TransferDatabase {

    // Deletes all rows with the given mime type and returns how many were removed.
    public static int countByMimeType(Context context, String mimeType) {
        // Stays 0 when the delete throws, so a failure reads the same as nothing deleted.
        int count = 0;
        try {
            count = DownloadsDao.getInstance(context).delete(
                    "mimetype  =? ", new String[] {
                        mimeType
                    });
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return count;
    }

    /**
     * Adds one transfer row and returns its id, or null when the insert reports a negative id or
     * throws; the boxed return lets callers tell failure apart from a valid id.
     */
    public static Long insertTransfer(Context context, String mimeType, String type, String title, String uuid,
            String path, String picture, String vsloturl) {
        try {
            ContentValues values = new ContentValues();
            // Control 0 is one of the two values the active-sender queries match, so a new
            // transfer/sender row counts as active at once.
            values.put("control", 0);
            values.put("lastmod", System.currentTimeMillis());
            values.put("mimetype", mimeType);
            values.put("uri", path);
            values.put("visibility", 1);
            values.put("hint", picture);
            values.put("uuid", uuid);
            values.put("video_sloturl", vsloturl);
            values.put("title", picture);
            values.put("channel_type", type);
            values.put("channel_name", title);
            long id = DownloadsDao.getInstance(context).insert(values);
            AppLog.error("id:" + id);
            if (id >= 0) {
                return id;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return null;
    }

    /**
     * Moves every sender or receiver row whose control is not 3 to control 2 and clears its
     * failure count. A row at control 1, for example, ends at 2 and drops out of the active
     * queries, while a row at 3 is untouched.
     */
    public static void resetTransfers(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put("control", 2);
            values.put("allow_3g", 0);
            values.put("last_control", 2);
            values.put("numfailed", 0);
            DownloadsDao.getInstance(context).update(
                    values,
                    "control != ? AND mimetype in (?,?) ",
                    new String[] {
                            "3",
                            "transfer/receiver",
                            "transfer/sender"
                    });
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Writes progress for the row with this uuid. With no matching row nothing changes, and a
     * duplicate uuid updates every matching row.
     */
    public static void updateProgress(Context context, String uuid, int control, long curSpeed, long totalBytes,
            long currentBytes) {
        try {
            ContentValues values = new ContentValues();
            values.put("control", control);
            values.put("download_speed", curSpeed);
            values.put("total_bytes", totalBytes);
            values.put("current_bytes", currentBytes);
            DownloadsDao.getInstance(context).update(values, "uuid = ? ", new String[] {
                uuid
            });
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Counts sender rows at control 0 or 1; any error, including a null cursor, yields 0.
     */
    public static int countActiveSenderTasks(Context context) {
        int count = 0;
        try {
            Cursor cursor = DownloadsDao.getInstance(context).query(
                    null,
                    "control in (?,?)  AND  mimetype =? ",
                    new String[] {
                            "1",
                            "0",
                            "transfer/sender"
                    },
                    null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            count = 0;
        }
        return count;
    }

    /**
     * Removes every row with this uuid; errors are logged and otherwise ignored.
     */
    public static void deleteByUuid(Context context, String uuid) {
        try {
            DownloadsDao.getInstance(context).delete("uuid = ? ", new String[] {
                uuid
            });
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * Builds a DownloadInfo holding only the title and byte counts of the first active sender row.
     * With no sort order, which row comes first when several match is left to the database.
     */
    public static DownloadInfo queryActiveTask(Context context) {
        DownloadInfo info = null;
        try {
            Cursor cursor = DownloadsDao.getInstance(context).query(
                    null,
                    "control in (?,?)  AND  mimetype =? ",
                    new String[] {
                            "1",
                            "0",
                            "transfer/sender"
                    },
                    null);
            // An empty result leaves info null, the same value returned on error.
            if (cursor.moveToFirst()) {
                info = new DownloadInfo();
                info.title = cursor.getString(cursor.getColumnIndex("title"));
                info.currentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
                info.totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
            }
            cursor.close();
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            info = null;
        }
        return info;
    }

    /**
     * Returns the title of the first row with this uuid, or null when none matches or the query
     * fails.
     */
    public static String queryTitleByUuid(Context context, String uuid) {
        String title = null;
        try {
            Cursor cursor = DownloadsDao.getInstance(context).query(
                    new String[] {
                        "title"
                    },
                    "uuid = ? ",
                    new String[] {
                        uuid
                    },
                    null);
            if (cursor.moveToFirst()) {
                // Index 0 is the title because the projection holds only that column.
                title = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            title = null;
        }
        return title;
    }
}
