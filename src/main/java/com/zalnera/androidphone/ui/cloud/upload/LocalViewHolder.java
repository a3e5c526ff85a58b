/*
 * Caches the thumbnail, text and status views of one local list row, together with the adapter it
 * serves.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.widget.ImageView;
import android.widget.TextView;

class LocalViewHolder {
	final CloudLocalListAdapter adapter;
	ImageView thumbnail;
	TextView name;
	TextView size;
	TextView date;
	ImageView statusIcon;

	LocalViewHolder(CloudLocalListAdapter adapter) {
		this.adapter = adapter;
	}

}
