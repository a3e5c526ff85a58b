/*
 * Image-loader callback for the picture grid that reacts only to failures; successful loads keep
 * the library's default handling.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.zalnera.androidphone.R;

/**
 * A picture of the grid that cannot be loaded keeps the placeholder image.
 */
class ImageLoadingListener2 extends SimpleImageLoadingListener {
	final LocalResourcePictureActivity.ImageAdapter adapter;

	ImageLoadingListener2(LocalResourcePictureActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The failed view is changed only when it is an ImageView; any other view, or null, is
		// left as is.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.download_photo_selector);
		}
	}
}
