/*
 * On the UI thread, passes the resolved address and ad view to the listener if one is set, then
 * resumes the ad view in either case.
 */
package com.jalvatia.v4.adplayer;

class TextUpdateTask implements Runnable {

	final AdTextForwarder forwarder;
	final String text;

	TextUpdateTask(AdTextForwarder forwarder, String text) {
		this.forwarder = forwarder;
		this.text = text;
	}

	@Override
	public void run() {
		if(forwarder.presenter.listener != null){
			forwarder.presenter.listener.showSdkAd(text, forwarder.presenter.adView);
		}
		forwarder.presenter.adView.resumeAd();
	}
}
