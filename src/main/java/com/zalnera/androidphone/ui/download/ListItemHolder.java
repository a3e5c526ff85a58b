package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one local-video row of LocalListAdapter, and the path of the file it shows.
 */
class ListItemHolder {
	final LocalListAdapter adapter;
	String path;
	ImageView thumbnail;
	TextView title;
	TextView duration;
	TextView size;
	CheckBox checkBox;
	View badge;

	ListItemHolder(LocalListAdapter adapter) {
		this.adapter = adapter;
	}
}
