package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.detail.DataCallback;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

/**
 * The device picked in the channel dialog: the live channel is cast to it.
 */
class ShowDialogListener implements DataCallback {
	final LiveDetailActivity activity;

	ShowDialogListener(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataReady(RenderDevice device) {
		if (device != null && activity.playerFragment != null) {
			activity.playerFragment.startCast(device, false, null);
		}
	}
}
