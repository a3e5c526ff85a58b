/*
 * Row view cache for TransferListAdapter, holding the icon, name, size and time views so a
 * recycled row skips view lookups.
 */
package com.zalnera.androidphone.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

class TransferListViewHolder {
	public TransferListViewHolder(TransferListAdapter adapter) {
		this.adapter = adapter;
	}

	final TransferListAdapter adapter;
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	TextView timeView;
}
