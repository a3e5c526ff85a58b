/*
 * Click handler bound to one row of the local list adapter. It toggles that row's selection in the
 * adapter's shared selected map, keyed by list position, and swaps the check icon to match.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidphone.R;

class LocalItemClickListener implements View.OnClickListener {

	final CloudLocalListAdapter adapter;
	final int position;
	final ImageView icon;
	final UploadTaskInfo item;

	LocalItemClickListener(CloudLocalListAdapter adapter, int position,
			ImageView icon, UploadTaskInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.icon = icon;
		this.item = item;
	}

	public void onClick(View v) {
		// A missing entry means unselected. Selecting stores the row item and deselecting removes
		// the key, so the key's presence alone marks selection.
		if (adapter.selected.get(position) == null) {
			icon
					.setBackgroundResource(R.drawable.list_check);
			adapter.selected.put(position, item);
		} else {
			icon
					.setBackgroundResource(R.drawable.list_unchecked);
			adapter.selected.remove(position);
		}
	}

}
