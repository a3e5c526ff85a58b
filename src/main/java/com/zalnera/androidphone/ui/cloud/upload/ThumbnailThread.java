package com.zalnera.androidphone.ui.cloud.upload;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.ppmedia.MeetSDK;
import android.provider.MediaStore.Video.Thumbnails;

class ThumbnailThread extends Thread {
	final UploadQueueAdapter2 adapter;
	final Cursor cursor;
	final int position;
	final UploadViewHolder holder;
	private final String path;

	ThumbnailThread(UploadQueueAdapter2 adapter, Cursor cursor, int position,
			UploadViewHolder holder) {
		this.adapter = adapter;
		this.cursor = cursor;
		this.position = position;
		this.holder = holder;
		this.path = cursor.getString(adapter.iconColumn);
	}

	/**
	 * Makes the thumbnail off the UI thread from the path of the row being bound at creation,
	 * then hands the bitmap to the UI thread.
	 */
	public void run() {
		Bitmap photo = MeetSDK.createVideoThumbnail(path, Thumbnails.MICRO_KIND);
		adapter.activity.runOnUiThread(new ThumbnailSetRunnable(this, photo));
	}

}
