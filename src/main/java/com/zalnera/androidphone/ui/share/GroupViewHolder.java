/*
 * Keeps the title view of one group header row for the list adapter.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.TextView;

class GroupViewHolder {
	final ShareAtListAdapter adapter;
	TextView title;

	GroupViewHolder(ShareAtListAdapter adapter) {
		this.adapter = adapter;
	}
}
