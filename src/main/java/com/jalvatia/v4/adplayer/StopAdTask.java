/*
 * When the ad is ready, tells the listener, if one is set, that playing has stopped.
 */
package com.jalvatia.v4.adplayer;

class StopAdTask implements Runnable {

	final AdPlaybackCallback owner;

	StopAdTask(AdPlaybackCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.presenter.listener != null){
			owner.presenter.listener.onPlayingChanged(false);
		}
	}
}
