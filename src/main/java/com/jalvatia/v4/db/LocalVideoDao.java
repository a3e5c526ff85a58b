/*
 * Queries the player SDK's video media library for id, path, title, duration and size, sorted by
 * title in locale order, through one shared instance; the column helpers find the id and path
 * columns in any returned cursor.
 */
package com.jalvatia.v4.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore.Video;

import com.zalnera.android.util.AppLog;

/**
 * 本机视频列表: 从播放器SDK的媒体库 (其扫描器找到的视频) 读出视频 (id、路径、标题、时长、大小), 按标题排序. 媒体库不可用时返回空列表.
 */
public class LocalVideoDao {

	private static final String[] COLUMNS = { Video.VideoColumns._ID, Video.VideoColumns.DATA,
			Video.VideoColumns.TITLE, Video.VideoColumns.DURATION, Video.VideoColumns.SIZE };

	private static LocalVideoDao instance;

	private final Context context;

	private LocalVideoDao(Context context) {
		this.context = context;
	}

	public static synchronized LocalVideoDao getInstance(Context context) {
		if (instance == null) {
			// Stores the application context when there is one, so the shared instance does not
			// hold on to the caller's context.
			instance = new LocalVideoDao(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	/** 全部本机视频. */
	public Cursor queryAll() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaMetadata.Video.CONTENT_URI, COLUMNS, null,
					null, Video.VideoColumns.TITLE + " COLLATE LOCALIZED ASC");
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		// A failed or null query gives an empty MatrixCursor with the same columns, so callers can
		// still look up column indexes; the caller closes the cursor.
		return cursor != null ? cursor : new MatrixCursor(COLUMNS);
	}

	/** 本机视频列表, 同 queryAll. */
	public Cursor queryVideos() {
		return queryAll();
	}

	/** 视频id所在的列. */
	public int getIdColumnIndex(Cursor cursor) {
		// getColumnIndex gives -1 when the column is absent.
		return cursor.getColumnIndex(Video.VideoColumns._ID);
	}

	/** 视频文件路径所在的列. */
	public int getUriColumnIndex(Cursor cursor) {
		return cursor.getColumnIndex(Video.VideoColumns.DATA);
	}
}
