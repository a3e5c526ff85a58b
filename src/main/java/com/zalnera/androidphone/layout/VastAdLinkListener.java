/*
 * Link button listener that calls onAction on the ad's playerListener, doing nothing when none is
 * set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class VastAdLinkListener implements View.OnClickListener {
	final VastAdView vastAdView;
	VastAdLinkListener(VastAdView vastAdView) {
		this.vastAdView = vastAdView;
	}
	@Override
	public void onClick(View v) {
		if (vastAdView.playerListener != null) {
			vastAdView.playerListener.onAction();
		}
	}
}
