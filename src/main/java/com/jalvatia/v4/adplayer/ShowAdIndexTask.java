/*
 * Sets the ad view's countdown to the given index on the UI thread; adView must exist.
 */
package com.jalvatia.v4.adplayer;

class ShowAdIndexTask implements Runnable {

	final AdPlaybackCallback owner;
	final int index;

	ShowAdIndexTask(AdPlaybackCallback owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		owner.presenter.adView.setCountdown(index);
	}
}
