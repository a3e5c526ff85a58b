package com.zalnera.androidphone.ui.download;

import android.widget.ImageView;

/**
 * The image view of one reused cell of the picture grid.
 */
class PictureItemHolder {
	final LocalResourcePictureActivity.ImageAdapter adapter;
	ImageView imageView;

	PictureItemHolder(LocalResourcePictureActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
