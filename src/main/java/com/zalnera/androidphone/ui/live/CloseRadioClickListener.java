/*
 * Hides the radio station category panel when tapped and records an analytics event for the close.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;

/**
 * close radio station button listener
 */
class CloseRadioClickListener implements View.OnClickListener {

	final LiveActivity activity;

	CloseRadioClickListener(LiveActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.hideCategoryPanel();

		LoginUtils.recordUmengEventName(activity, "radio_station_close_click");
	}

}
