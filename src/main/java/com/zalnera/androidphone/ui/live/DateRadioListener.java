/*
 * Turns a tap on one of five date tabs into a yyyy-MM-dd date on the sport activity and remembers
 * the checked tab id. It then reloads data when the network is up, or shows a no-network toast
 * otherwise.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;

/**
 * 顶部日期切换监听
 * 
 */
class DateRadioListener implements RadioGroup.OnCheckedChangeListener {

	final LiveSportActivity activity;

	DateRadioListener(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each tab is a day offset from today, e.g. live_date_2 yields the date two days ahead; an
		// unknown id keeps the previous date.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.live_date_today:
			activity.date = DateUtils3.formatOffsetDate(0, "yyyy-MM-dd");
			break;
		case R.id.live_date_1:
			activity.date = DateUtils3.formatOffsetDate(1, "yyyy-MM-dd");
			break;
		case R.id.live_date_2:
			activity.date = DateUtils3.formatOffsetDate(2, "yyyy-MM-dd");
			break;
		case R.id.live_date_3:
			activity.date = DateUtils3.formatOffsetDate(3, "yyyy-MM-dd");
			break;
		case R.id.live_date_4:
			activity.date = DateUtils3.formatOffsetDate(4, "yyyy-MM-dd");
			break;
		default:
			break;
		}

		// The tab id is stored even when offline, so the header keeps the selection although no
		// reload happens.
		activity.headerItem.checkedViewId =group.getCheckedRadioButtonId();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, activity.getString(R.string.toast_no_network), Toast.LENGTH_SHORT).show();
		} else {
			activity.refreshData();
		}
	}
}
