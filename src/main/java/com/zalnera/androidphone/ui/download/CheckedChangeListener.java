package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

/**
 * Ties a local-video row's checkbox to its id and path in the adapter's selection.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LocalListAdapter adapter;
	final long id;
	final String path;

	CheckedChangeListener(LocalListAdapter adapter, long id, String path) {
		this.adapter = adapter;
		this.id = id;
		this.path = path;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.updateSelection(id, path, isChecked);
	}
}
