/*
 * Turns the AdCallback action event into a notifyAdFinished call on the ad view it was built with,
 * and does nothing else.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.jalvatia.v4.adlistener.AdCallback;

class AdCompleteListener implements AdCallback {
	
	final VastPlayerAdView adView;
	
	AdCompleteListener(VastPlayerAdView adView) {
		this.adView = adView;
	}

    @Override
    public void onAction() {
    	this.adView.notifyAdFinished();
    }
    
}
