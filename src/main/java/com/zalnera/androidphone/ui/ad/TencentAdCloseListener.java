/*
 * Close-button listener that hides the banner ad and notifies the callback.
 */
package com.zalnera.androidphone.ui.ad;

import android.view.View;

class TencentAdCloseListener implements View.OnClickListener {
	final TencentAdManagerView manager;

	TencentAdCloseListener(TencentAdManagerView manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.hideAd();
	}

}
