/*
 * Runs loadCachedAd on the UI thread after the first material fails.
 */
package com.jalvatia.v4.adplayer;

class RequestNextAdTask implements Runnable {

	final AdPlaybackCallback owner;

	RequestNextAdTask(AdPlaybackCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.presenter.loadCachedAd();
	}
}
