/*
 * Skip button listener that calls onDismiss on the ad's playerStateListener, doing nothing when
 * none is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class VastAdSkipListener implements View.OnClickListener {
	final VastAdView vastAdView;
	VastAdSkipListener(VastAdView vastAdView) {
		this.vastAdView = vastAdView;
	}
	@Override
	public void onClick(View v) {
		if (vastAdView.playerStateListener != null) {
			vastAdView.playerStateListener.onDismiss();
		}
	}
}
