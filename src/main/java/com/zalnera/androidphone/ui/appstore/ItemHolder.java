/*
 * Holds the views of one category cell (icon, title, and its bottom and right divider images) with
 * the AppChinaCategoryAdapter it belongs to.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Cached views of one category cell.
 */
class ItemHolder {
	final AppChinaCategoryAdapter adapter;
	AsyncImageView icon;
	TextView title;
	ImageView bottomDivider;
	ImageView rightDivider;

	ItemHolder(AppChinaCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
