/*
 * Caches one favourites row's child views so that getView looks them up once per inflated row;
 * FavoriteAdapter fills the public fields after inflating.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class FavoriteViewHolder {
	
	final FavoriteAdapter adapter;
	
	FavoriteViewHolder(final FavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	public AsyncImageView icon;
	public TextView title;
	public TextView status;
	public TextView subtitle;
	public View divider;
	public ImageView badge;
}
