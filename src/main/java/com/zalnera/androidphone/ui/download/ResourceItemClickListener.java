package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The two entries of LocalResourceActivity: position 0 opens the local pictures, position 1 the
 * local videos.
 */
class ResourceItemClickListener implements AdapterView.OnItemClickListener {
	final LocalResourceActivity activity;

	ResourceItemClickListener(LocalResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class<?> target = position == 0 ? LocalResourcePictureActivity.class : LocalListActivity.class;
		activity.startActivity(new Intent(activity, target));
	}
}
