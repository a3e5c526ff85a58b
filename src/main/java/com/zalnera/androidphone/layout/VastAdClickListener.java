/*
 * Click listener that passes the clicked view to the ad's adListener, doing nothing when no
 * listener is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class VastAdClickListener implements View.OnClickListener {
	final VastAdView vastAdView;
	VastAdClickListener(VastAdView vastAdView) {
		this.vastAdView = vastAdView;
	}
	@Override
	public void onClick(View v) {
		if (vastAdView.adListener != null) {
			vastAdView.adListener.onViewClicked(v);
		}
	}
}
