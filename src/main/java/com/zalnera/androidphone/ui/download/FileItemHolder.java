/*
 * Row holder caching a folder item's name view, plus its adapter.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.TextView;

class FileItemHolder {
	TextView nameText;

	final FileExplorerAdapter adapter;

	FileItemHolder(FileExplorerAdapter a) {
		adapter = a;
	}
}
