/*
 * Builds a micro video thumbnail for one file path on an AsyncTask background thread, falling back
 * to a placeholder image when none can be made. The bitmap is stored in CloudLocalListAdapter's
 * static thumbnail cache under the path, then set on the given ImageView on the UI thread.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.ppmedia.MeetSDK;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.ImageView;

import com.zalnera.androidphone.R;

public class ThumbnailLoadTask extends AsyncTask<Void, Integer, Bitmap> {

	private String path;
	private ImageView imageView;
	private Context context;

	public ThumbnailLoadTask(String path, ImageView imageView, Context context) {
		this.path = path;
		this.imageView = imageView;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap result = MeetSDK.createVideoThumbnail(path,
				Thumbnails.MICRO_KIND);
		// A null thumbnail is replaced by the bundled placeholder, so the cache and the view
		// always receive a bitmap.
		if (result == null) {
			result = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.player_gallery_placeholder_thumbnail);
		}
		CloudLocalListAdapter.thumbnailCache.put(path, result);
		return result;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showThumbnail(result);
	}

	/**
	 * Kept as a separate protected method so subclasses can change how the bitmap is shown.
	 */
	protected void showThumbnail(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

}
