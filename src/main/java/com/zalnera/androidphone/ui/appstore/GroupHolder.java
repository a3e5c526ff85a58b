package com.zalnera.androidphone.ui.appstore;

import android.widget.TextView;

/**
 * Cached title of one category group.
 */
class GroupHolder {
	final AppChinaCategoryAdapter adapter;
	TextView title;

	GroupHolder(AppChinaCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
