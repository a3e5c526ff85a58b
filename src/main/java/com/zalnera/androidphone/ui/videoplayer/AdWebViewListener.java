/*
 * Relays web-view ad events to the player ad view: a close hides the web view and stops the ad,
 * and a load shows it and resumes the ad.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.layout.AdWebView;

class AdWebViewListener implements com.zalnera.androidphone.layout.AdWebViewListener {
	final VastPlayerAdView adView;
	
	AdWebViewListener(VastPlayerAdView adView) {
		this.adView = adView;
	}

    @Override
    public void onAdClosed(AdWebView adWebView) {
        // Any exception is logged and swallowed, so if the first call throws, the second is
        // skipped.
        try {
        	this.adView.notifyWebViewHidden(adWebView);
        	this.adView.onAdStopped();
        } catch (Exception e) {
            AppLog.error("janedoe " + e);
        }
    }

    @Override
    public void onAdLoaded(AdWebView adWebView) {
        try {
        	this.adView.notifyWebViewShown(adWebView);
        	this.adView.onAdResumed();
        } catch (Exception e) {
            AppLog.error("janedoe " + e);
        }
    }
    
}
