/*
 * Forwards a view click to the ad view's calls callback and ignores the click while that callback
 * is null.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

class AdClickListener2 implements View.OnClickListener {
	
	final VastPlayerAdView adView;
	
	AdClickListener2(VastPlayerAdView adView) {
		this.adView = adView;
	}

    @Override
    public void onClick(View v) {
        if (this.adView.calls != null) {
        	this.adView.calls.onAction();
        }
    }
    
}
