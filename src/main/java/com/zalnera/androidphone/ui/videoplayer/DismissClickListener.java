/*
 * Dismisses the ad view's current dialog on click, so that dialog must already have been created.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final VastPlayerAdView adView;
	
	DismissClickListener(VastPlayerAdView view) {
		this.adView = view;
	}

    @Override
    public void onClick(View v) {
    	adView.dialog.dismiss();
    }
    
}
