/*
 * When the ad action callback reports a dismissal, this calls showAd on the ad view it was built
 * with.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.jalvatia.v4.adlistener.AdActionCallback;

class AdEventListener implements AdActionCallback {
	
	final VastPlayerAdView adView;
	
	AdEventListener(VastPlayerAdView adView) {
		this.adView = adView;
	}

    @Override
    public void onDismiss() {
    	this.adView.showAd();
    }
    
}
