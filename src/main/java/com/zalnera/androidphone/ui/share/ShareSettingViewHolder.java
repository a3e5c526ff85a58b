/*
 * Caches a settings row's icon, title and action views in the row's tag so recycled rows skip
 * findViewById.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.ImageView;
import android.widget.TextView;

class ShareSettingViewHolder {
	ImageView icon;

	TextView title;

	TextView action;
	final ShareSettingAdapter adapter;

	ShareSettingViewHolder(ShareSettingAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
