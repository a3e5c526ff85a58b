/*
 * Creates the ad view for the request's position on the UI thread: a player view for one id, a
 * pause view for another, and no view otherwise.
 */
package com.jalvatia.v4.adplayer;

class CheckAdTypeTask implements Runnable {

	final AdPlaybackCallback owner;

	CheckAdTypeTask(AdPlaybackCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.presenter.adRequest != null) {
			if (owner.presenter.adRequest.getPositionId().equals("300001")) {
				owner.presenter.createPlayerView();
			} else if (owner.presenter.adRequest.getPositionId().equals("300003")) {
				owner.presenter.createPauseView();
			}
		}
	}
}
