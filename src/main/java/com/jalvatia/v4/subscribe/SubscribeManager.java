/*
 * Keeps subscribed videos in a local SQLite table of id, title and time, through one shared helper
 * held in a static field. getInstance builds it from the application context; every public data
 * method first calls open, which gets the writable database again when there is none or it was
 * closed, and all of them are synchronized on the instance. query returns every row newest first,
 * getSubscribes returns one page of ten as VideoInfo objects, and delete and clearAll remove rows.
 */
package com.jalvatia.v4.subscribe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The videos the user subscribed to, newest first, in the database "subscribe.db": column 0 of
 * every row is the video id.
 */
public class SubscribeManager extends SQLiteOpenHelper {
	private static final String TABLE = "subscribe";
	private static final int PAGE_SIZE = 10;

	private static SubscribeManager instance;

	private SQLiteDatabase db;

	private SubscribeManager(Context context) {
		super(context, "subscribe.db", null, 1);
	}

	public static synchronized SubscribeManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead of the caller's, so the singleton does not
			// hold on to an activity.
			instance = new SubscribeManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time is the sort key of query and getSubscribes, so rows must carry it for the order to
		// mean anything.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void open() {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
	}

	public synchronized Cursor query() {
		open();
		// The caller owns the returned cursor and has to close it.
		return db.query(TABLE, new String[] { "_id", "title", "time" }, null, null, null, null, "time DESC");
	}

	public synchronized void delete(Set<Long> vids) {
		open();
		for (Long vid : vids) {
			// One delete per id; an empty set deletes nothing, and an id with no row is passed
			// over.
			db.delete(TABLE, "_id = ?", new String[] { String.valueOf(vid) });
		}
	}

	public synchronized void clearAll() {
		open();
		db.delete(TABLE, null, null);
	}

	/**
	 * The videos of one page (0 the first), as the list shows them.
	 */
	public synchronized List<VideoInfo> getSubscribes(int page) {
		open();
		List<VideoInfo> videos = new ArrayList<VideoInfo>();
		Cursor cursor = db.query(TABLE, new String[] { "_id", "title" }, null, null, null, null, "time DESC",
				page * PAGE_SIZE + "," + PAGE_SIZE);
		try {
			while (cursor.moveToNext()) {
				VideoInfo video = new VideoInfo(cursor.getLong(0));
				video.displayTitle = cursor.getString(1);
				videos.add(video);
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return videos;
	}
}
