/*
 * Steps through downloaded videos to find the one after the current item. The constructor picks
 * and opens a cursor once; getNextItem then scans it for currentId, returns the following row as a
 * DownloadInfo and advances currentId, so repeated calls walk forward through the list.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.database.Cursor;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.db.DownloadsDao;

public class DownloadCursorNavigator {

	private Cursor cursor = null;
	
	private long currentId = -1;
	
	public DownloadCursorNavigator(Activity activity, DownloadInfo downloadInfo) {
		currentId = downloadInfo.playlinkId;
		DownloadsDao downloadManager = DownloadsDao.getInstance(activity.getApplicationContext());
		Cursor cursor = null;
		// A videoUrl of "3" lists every row with channel_vt "3", newest lastmod first; otherwise
		// the rows share the item's channel_vid, ordered by hint.
		if ("3".equals(downloadInfo.videoUrl)) {
			cursor = downloadManager.query(null, "channel_vt=?",
					new String[]{String.valueOf("3")}, "lastmod DESC");
		} else {
		    cursor = downloadManager.query(null, "channel_vid=?",
				new String[]{String.valueOf(downloadInfo.channelVid)}, "hint");
		}
		// Only a non-empty cursor is kept and managed by the activity; an empty one is closed,
		// leaving cursor null so getNextItem returns null.
		if (cursor!= null && cursor.moveToFirst()) {
			activity.startManagingCursor(cursor);
			this.cursor = cursor;
		} else if (cursor != null) {
			cursor.close();
		}
	}
	
	private DownloadInfo toDownloadItem(Cursor cur) {

		DownloadInfo item = new DownloadInfo();
				
		// getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is missing
		// from the query result.
		item.playlinkId = cur.getLong(cur.getColumnIndexOrThrow("playlink_id"));
				
		item.channelVid = cur.getInt(cur.getColumnIndexOrThrow("channel_vid"));
		
		item.dataPath = cur.getString(cur.getColumnIndexOrThrow("_data"));

		item.channelName = cur.getString(cur.getColumnIndexOrThrow("channel_name"));

		item.videoTitle = cur.getString(cur.getColumnIndexOrThrow("video_title"));
				
		item.title = cur.getString(cur.getColumnIndexOrThrow("title"));
		
		item.channelType = cur.getString(cur.getColumnIndexOrThrow("channel_type"));

		return item;
		
	}
	
	private void setCurrentId(long vid) {
		currentId = vid;
	}
	
	private Cursor getCursor() {
		return cursor;
	}
	
	private long getCurrentId() {
		return currentId;
	}
	
	public DownloadInfo getNextItem() {
		DownloadInfo downloadInfo = null;
		Cursor cursor = getCursor();
		if ( cursor != null && cursor.moveToFirst()) {
			long currentId = getCurrentId();
			long _id;
			cursor.moveToFirst();
			// Example: ids 10, 11, 12 with currentId 11 return row 12 and set currentId to 12; the
			// next call finds 12 last and returns null, as does an id not in the cursor.
			while (!cursor.isAfterLast()) {
				_id = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));							
				if (currentId == _id) {
					boolean hasNext = cursor.moveToNext();
					if (hasNext) {
						setCurrentId(cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id")));
						downloadInfo = toDownloadItem(cursor);
						break;
					}
				}
				cursor.moveToNext();
			}
		}
		return downloadInfo;
	}

}
