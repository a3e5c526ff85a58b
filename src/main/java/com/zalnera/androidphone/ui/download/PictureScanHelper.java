/*
 * Queries image paths on its own thread and feeds them to PictureListHolder. reset empties the
 * found list, startScan launches the scan, and stopScan sets a flag that the loop checks before
 * each row.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Looks up the device's pictures in the media store on a background thread, newest first, hands
 * them to PictureListHolder in batches and announces each batch with the PICTURE_CHANGE broadcast.
 */
class PictureScanHelper {
	static final String ACTION_PICTURE_CHANGE = "com.zalnera.androidphone.gnb.ui.download.PICTURE_CHANGE";
	private static final int BATCH = 30;
	/**
	 * Volatile because it is set from the caller's thread and read on the scan thread.
	 */
	private static volatile boolean stopped;

	static void reset() {
		stopped = false;
		PictureListHolder.clear();
	}

	static void startScan(Context context) {
		// The application context keeps the thread from holding on to the calling activity.
		final Context app = context.getApplicationContext();
		stopped = false;
		new Thread("picture-scan") {
			@Override
			public void run() {
				scan(app);
			}
		}.start();
	}

	static void stopScan(Context context) {
		stopped = true;
	}

	static void scan(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			ArrayList<String> batch = new ArrayList<String>();
			while (cursor != null && !stopped && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Paths that are missing from disk are skipped. For example, 75 existing pictures
				// are published as 30, then 30, then the last 15 after the loop.
				if (path != null && new File(path).exists()) {
					batch.add("file://" + path);
				}
				if (batch.size() >= BATCH) {
					publish(context, batch);
				}
			}
			// This runs even when the batch is empty, so an unstopped scan always ends with a
			// broadcast.
			if (!stopped) {
				publish(context, batch);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void publish(Context context, ArrayList<String> batch) {
		PictureListHolder.addAll(batch);
		// The batch can be cleared because addAll has already copied its entries into the holder's
		// list.
		batch.clear();
		context.sendBroadcast(new Intent(ACTION_PICTURE_CHANGE));
	}
}
