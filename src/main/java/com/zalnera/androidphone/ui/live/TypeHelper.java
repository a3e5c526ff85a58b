package com.zalnera.androidphone.ui.live;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;

/**
 * Labels the five date radios of LiveActivity (today and the four days after, the dates
 * RadioDateChangeListener picks).
 */
class TypeHelper {
	private static final int[] DAYS = { R.id.rg1_time_today, R.id.rg1_time_today2, R.id.rg1_time_today3,
			R.id.rg1_time_today4, R.id.rg1_time_today5 };
	private final RadioGroup group;

	TypeHelper(RadioGroup group) {
		this.group = group;
	}

	void init() {
		for (int i = 0; i < DAYS.length; i++) {
			RadioButton button = (RadioButton) group.findViewById(DAYS[i]);
			if (button != null) {
				button.setText(i == 0 ? "今天" : DateUtils3.formatOffsetDate(i, "MM-dd"));
			}
		}
	}
}
