package com.zalnera.androidphone.ui.download;

import android.widget.TextView;

/**
 * The name view of one reused row of the render-device list.
 */
class DmrItemHolder {
	final LocalPictureDmrListAdapter adapter;
	TextView nameView;

	DmrItemHolder(LocalPictureDmrListAdapter adapter) {
		this.adapter = adapter;
	}
}
