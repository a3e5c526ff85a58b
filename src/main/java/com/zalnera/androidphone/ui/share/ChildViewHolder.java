/*
 * Keeps the checkbox and title views of one account row so the list adapter can reuse them.
 */
package com.zalnera.androidphone.ui.share;

import android.widget.CheckBox;
import android.widget.TextView;

class ChildViewHolder {
	final ShareAtListAdapter adapter;
	CheckBox checkBox;
	TextView title;

	ChildViewHolder(ShareAtListAdapter adapter) {
		this.adapter = adapter;
	}
}
