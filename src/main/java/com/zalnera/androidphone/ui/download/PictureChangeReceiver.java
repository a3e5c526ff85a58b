package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new batch of scanned pictures: the grid of LocalResourcePictureActivity shows them all.
 */
class PictureChangeReceiver extends BroadcastReceiver {
	final LocalResourcePictureActivity activity;

	PictureChangeReceiver(LocalResourcePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PictureListHolder.prepare();
		activity.pictures.clear();
		activity.pictures.addAll(PictureListHolder.getPictures());
		activity.imageAdapter.notifyDataSetChanged();
	}
}
