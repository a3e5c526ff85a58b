/*
 * Sends a tap on the floating ad's image to FloatAdView.onAdClick.
 */
package com.zalnera.androidphone.ui.ad;

import android.view.View;

class FloatAdClickListener implements View.OnClickListener {
	final FloatAdView floatAdView;

	FloatAdClickListener(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	public void onClick(View view) {
		floatAdView.onAdClick();
	}
}
