package com.zalnera.androidphone.ui.live;

import android.widget.RadioGroup;

/**
 * Readies a recycled filter bar: its radios keep no saved state of their own, so the checked
 * option always comes from the row's HeaderItem.
 */
class RadioGroupHelper {
	private final RadioGroup group;

	RadioGroupHelper(RadioGroup group) {
		this.group = group;
	}

	void apply() {
		if (group == null) {
			return;
		}
		group.setSaveEnabled(false);
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setSaveEnabled(false);
		}
	}
}
