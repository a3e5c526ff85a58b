/*
 * Shows the first loaded non-backup ad on the UI thread through AdPresenter.showAd.
 */
package com.jalvatia.v4.adplayer;

import com.jalvatia.v4.model.AdInfo;

class ShowAdTask implements Runnable {

	final AdPlaybackCallback owner;
	final AdInfo ad;

	ShowAdTask(AdPlaybackCallback owner, AdInfo ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void run() {
		owner.presenter.showAd(ad);
	}
}
