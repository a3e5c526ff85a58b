/*
 * Forwards two callbacks from the ad view to the manager: a() hides the ad, and b() shows the
 * close button and reports the ad as shown.
 */
package com.zalnera.androidphone.ui.ad;

class TencentAdLoadListener implements com.qq.e.ads.b {
	final TencentAdManagerView manager;

	TencentAdLoadListener(TencentAdManagerView manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		manager.hideAd();
	}

	@Override
	public void b() {
		manager.closeButton.setVisibility(android.view.View.VISIBLE);
		// A callback is optional; without one only the close button changes.
		if (manager.callback != null) {
			manager.callback.onAdShown();
		}
	}
}
