/*
 * Turns the day chosen in the date radio group into the activity's date string and then reloads
 * the data.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.RadioGroup;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;

class RadioDateChangeListener implements RadioGroup.OnCheckedChangeListener {
	final LiveActivity activity;
	
	RadioDateChangeListener(LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The buttons map to offsets 0 to 4 days from today, e.g. the third button gives today
		// plus 2 in yyyy-MM-dd form.
		int id = group.getCheckedRadioButtonId();
		switch (id) {
		case R.id.rg1_time_today:
			activity.date = DateUtils3.formatOffsetDate(0, "yyyy-MM-dd");
			break;
		case R.id.rg1_time_today2:
			activity.date = DateUtils3.formatOffsetDate(1, "yyyy-MM-dd");
			break;
		case R.id.rg1_time_today3:
			activity.date = DateUtils3.formatOffsetDate(2, "yyyy-MM-dd");
			break;
		case R.id.rg1_time_today4:
			activity.date = DateUtils3.formatOffsetDate(3, "yyyy-MM-dd");
			break;
		case R.id.rg1_time_today5:
			activity.date = DateUtils3.formatOffsetDate(4, "yyyy-MM-dd");
			break;
		}
		// An unrecognised id leaves the date unchanged but still triggers resetData.
		activity.resetData();
	}

}
