/*
 * Forwards control commands to AdPresenter. Play replays the current ad, stop releases it, and
 * both fallback and cached requests load the next available ad.
 */
package com.jalvatia.v4.adplayer;

class AdControlAdapter implements AdControlListener {

	final AdPresenter presenter;
	
	AdControlAdapter(AdPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onPlay() {
		presenter.playAd(presenter.currentAd);
	}

	@Override
	public void onStop() {
		presenter.release();
	}

	@Override
	public void onRequestFallback() {
		presenter.loadFallbackAd();
	}

	@Override
	public void onRequestCached() {
		presenter.loadFallbackAd();
	}

}
