package com.zalnera.androidphone.ui.live;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Views of one filter bar row of LiveCenterAdapter2.
 */
class FilterHolder {
	final LiveCenterAdapter2 adapter;
	RadioGroup radioGroup;
	RadioButton option1;
	RadioButton option2;
	RadioButton option3;
	RadioButton option4;
	RadioButton option5;

	FilterHolder(LiveCenterAdapter2 adapter) {
		this.adapter = adapter;
	}
}
