package com.zalnera.androidphone.ui.live;

import android.app.Activity;

import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;

/**
 * The radio station list: stations are live items shown in the live list's rows.
 */
class RadioStationAdapter extends LiveListAdapter {
	RadioStationAdapter(Activity activity, ArrayList<LiveInfo> items) {
		super(activity, items);
	}
}
