/*
 * Shows an MP4 ad on the UI thread even though its material failed to load.
 */
package com.jalvatia.v4.adplayer;

import com.jalvatia.v4.model.AdInfo;

class ShowBackupAdTask implements Runnable {

	final AdPlaybackCallback owner;
	final AdInfo ad;

	ShowBackupAdTask(AdPlaybackCallback owner, AdInfo ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void run() {
		owner.presenter.showAd(ad);
	}
}
