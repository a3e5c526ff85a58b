/*
 * Dialog button listener that hides the floating ad when pressed.
 */
package com.zalnera.androidphone.ui.ad;

import android.content.DialogInterface;

class FloatAdCloseListener implements android.content.DialogInterface.OnClickListener {
	final FloatAdView floatAdView;

	FloatAdCloseListener(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	public void onClick(DialogInterface dialog, int which) {
		floatAdView.hideAd();
	}
}
