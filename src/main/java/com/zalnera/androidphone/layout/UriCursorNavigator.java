/*
 * Walks the local video list to find the video and URI after a given id. The constructor validates
 * input and keeps a cursor only when it is non-empty and has both id and URI columns; the
 * navigation methods then share that cursor and currentId, repositioning the cursor on every call.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvatia.v4.db.LocalVideoDao;

public class UriCursorNavigator {

	private Cursor cursor = null;
	
	private long currentId = -1L;
	
	private int idColumn = -1;
	
	private int urlColumn = -1;
	
	public UriCursorNavigator(Activity activity, long vid) {
		if (activity == null) {
			throw new IllegalArgumentException("activity is null.");
		}
		// A null activity or a negative vid is rejected with IllegalArgumentException before any
		// query.
		if (vid < 0) {
			throw new IllegalArgumentException("vid less than zero.");
		}
		Context context = activity.getApplicationContext();

		Cursor currentCursor = LocalVideoDao.getInstance(context).queryAll();
		if (currentCursor != null && currentCursor.moveToFirst()) {
			activity.startManagingCursor(currentCursor);
			idColumn = LocalVideoDao.getInstance(context).getIdColumnIndex(currentCursor);
			urlColumn = LocalVideoDao.getInstance(context).getUriColumnIndex(currentCursor);
			// With either column index missing, the cursor stays managed by the activity but is
			// not kept, so every method behaves as if the list were empty.
			if (idColumn >= 0 && urlColumn >= 0) {
				cursor = currentCursor;
			}
		} else if (currentCursor != null) {
			currentCursor.close();
		}
		currentId = vid;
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
	
	public Uri getNextUri() {
		Uri nextUri = null;
		Cursor cursor = getCursor();
		if ( cursor != null && cursor.moveToFirst()) {
			int idIdx = idColumn;
			int urlIdx = urlColumn;
			long currentId = getCurrentId();
			long _id;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				_id = cursor.getLong(idIdx);
				// On a match the next row's id becomes currentId even when its URI is empty, in
				// which case null is returned; a later call then moves past that row.
				if (currentId == _id) {
					boolean hasNext = cursor.moveToNext();
					if (hasNext) {						
						int vid = cursor.getInt(idIdx);
						String uriStr = cursor.getString(urlIdx);
						if (!TextUtils.isEmpty(uriStr)) {
							nextUri = Uri.parse(uriStr);
						}
						setCurrentId(vid);
						break;
					}
				}
				cursor.moveToNext();
			}
		}
		return nextUri;
	}
	
	public boolean hasNext() {
		boolean has = false;
		Cursor cursor = getCursor();
		// Only the last row is compared: hasNext is true whenever currentId differs from its id,
		// and false when there is no cursor.
		if ( cursor != null && cursor.moveToLast()) {
			int idIdx = idColumn;
			long currentId = getCurrentId();
			long _id = cursor.getLong(idIdx);
			if (currentId != _id) {
				has = true;
			}
		}
		return has;
	}
	
	public boolean isLast() {
		boolean islast = false;
		Cursor cursor = getCursor();
		// isLast is the opposite test on the last row, and is also false when there is no cursor.
		if ( cursor != null && cursor.moveToLast()) {
			int idIdx = idColumn;
			long currentId = getCurrentId();
			long _id = cursor.getLong(idIdx);
			if (currentId == _id) {
				islast = true;
			}
		}
		return islast;
	}
}
