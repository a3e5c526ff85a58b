/*
 * Runnable that tells the user the network is unavailable with a toast and reports the network
 * status as "false" through MediaSDK.setStatus.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.R;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.dialog.DialogFactory;

/**
 * Network unavailable task.
 */
class NetworkUnavailableTask implements Runnable {

	final ChannelVideoView view;

	NetworkUnavailableTask(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		DialogFactory.makeToast(view.getContext().getString(R.string.app_v4_net_unavailable),
				view.getContext());
		MediaSDK.setStatus("network", "status", "false");
	}
}
