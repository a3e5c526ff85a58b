/*
 * Holds the views of one app row so they are looked up only once, together with the
 * AppChinaListAdapter the holder belongs to.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Cached views of one app row.
 */
class AppListViewHolder {
	final AppChinaListAdapter adapter;
	AsyncImageView icon;
	TextView title;
	TextView subtitle;
	Button installButton;

	AppListViewHolder(AppChinaListAdapter adapter) {
		this.adapter = adapter;
	}
}
