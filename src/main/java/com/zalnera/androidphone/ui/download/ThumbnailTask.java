package com.zalnera.androidphone.ui.download;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

/**
 * Makes the thumbnail of one local video off the UI thread, caches it by path and shows it if the
 * row still shows that file. When done, it starts the next queued task of the adapter.
 */
class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
	final LocalListAdapter adapter;
	final String path;
	final ListItemHolder holder;

	ThumbnailTask(LocalListAdapter adapter, String path, ListItemHolder holder) {
		this.adapter = adapter;
		this.path = path;
		this.holder = holder;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return path == null ? null
				: ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			LocalListAdapter.bitmapCache.put(path, bitmap);
			if (path.equals(holder.path)) {
				holder.thumbnail.setImageBitmap(bitmap);
			}
		}
		adapter.loadingCount.getAndDecrement();
		ThumbnailTask next = null;
		synchronized (adapter.lock) {
			if (!adapter.pendingLoads.isEmpty()) {
				next = adapter.pendingLoads.removeFirst();
			}
		}
		if (next != null) {
			adapter.loadingCount.getAndIncrement();
			next.execute();
		}
	}
}
