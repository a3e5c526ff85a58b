/*
 * UI-thread half of ThumbnailThread. When a thumbnail was made, it caches the bitmap in the
 * adapter under the row position and shows it in the holder's view.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.graphics.Bitmap;

class ThumbnailSetRunnable implements Runnable {

	final ThumbnailThread thread;
	final Bitmap bitmap;

	ThumbnailSetRunnable(ThumbnailThread thread, Bitmap bitmap) {
		this.thread = thread;
		this.bitmap = bitmap;
	}

	public void run() {
		// A null bitmap leaves both the cache and the view untouched.
		if (bitmap != null) {
			thread.adapter.thumbnailCache.put(thread.position, bitmap);
			thread.holder.thumbnail.setImageBitmap(bitmap);
		}
	}
}
