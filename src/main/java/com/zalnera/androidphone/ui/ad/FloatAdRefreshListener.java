/*
 * Dialog button listener that opens the floating ad's content when pressed.
 */
package com.zalnera.androidphone.ui.ad;

import android.content.DialogInterface;

class FloatAdRefreshListener implements android.content.DialogInterface.OnClickListener {
	final FloatAdView floatAdView;

	FloatAdRefreshListener(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	public void onClick(DialogInterface dialog, int which) {
		floatAdView.showAdContent();
	}
}
