/*
 * Keeps a row's image view and text label together as public fields.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ImageTextViewHolder {

	public AsyncImageView icon;

	public TextView label;

}
