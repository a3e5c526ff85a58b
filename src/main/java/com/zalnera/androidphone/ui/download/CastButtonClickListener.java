package com.zalnera.androidphone.ui.download;

import android.view.View;

/**
 * The cast button opens the render-device list, or closes it when it is open.
 */
class CastButtonClickListener implements View.OnClickListener {
	final LocalResourcePictureShowActivity activity;

	CastButtonClickListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deviceListShown = !activity.deviceListShown;
		activity.deviceList.setVisibility(activity.deviceListShown ? View.VISIBLE : View.GONE);
	}
}
