/*
 * Makes the main activity's controls view visible on click; this listener never hides it again.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class MainTipClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainTipClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.controlsView.setVisibility(View.VISIBLE);
	}
}
