package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a picture of the grid opens the full-screen pager at that picture.
 */
class PictureItemClickListener implements AdapterView.OnItemClickListener {
	final LocalResourcePictureActivity activity;

	PictureItemClickListener(LocalResourcePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startShowActivity(position);
	}
}
