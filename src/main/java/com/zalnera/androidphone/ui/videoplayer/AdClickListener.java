/*
 * Click handler that makes the ad view send its monitor URLs and open its click URL.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

class AdClickListener implements View.OnClickListener {

	final VastPlayerAdView view;
	
	AdClickListener(VastPlayerAdView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.loadAdAssets();
	}
}
