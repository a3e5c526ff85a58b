/*
 * Loads a video thumbnail off the UI thread and shows it in one ImageView. doInBackground builds a
 * micro-size thumbnail with MeetSDK and falls back to the play icon when that returns null. The
 * result is stored in TransferListAdapter's shared cache, keyed by file path. onPostExecute then
 * sets the bitmap on the UI thread.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.ppmedia.MeetSDK;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.ImageView;

import com.zalnera.androidphone.R;

public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private ImageView imageView;
	private String filePath;
	private Context context;

	public ThumbnailLoadTask(String filePath, ImageView imageView, Context context) {
		this.filePath = filePath;
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap = loadThumbnail(params);
		return bitmap;
	}
	protected Bitmap loadThumbnail(Void... params) {
		Bitmap bitmap = MeetSDK.createVideoThumbnail(filePath, Thumbnails.MICRO_KIND);
		// The fallback icon is cached as well, so later cache lookups for this path return the
		// icon.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.play_icon);
		}
		TransferListAdapter.thumbnailCache.put(filePath, bitmap);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showThumbnail(bitmap);
	}
	
	protected void showThumbnail(Bitmap result) {
		imageView.setImageBitmap(result);
	}
}
