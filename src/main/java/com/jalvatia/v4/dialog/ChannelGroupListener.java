/*
 * Turns a checked channel button into a numeric id by parsing the button's tag, then passes it to
 * IndexCallback.onChanged.
 */
package com.jalvatia.v4.dialog;

import android.widget.RadioGroup;

import com.zalnera.android.util.NumberUtil;

final class ChannelGroupListener implements RadioGroup.OnCheckedChangeListener {

	final IndexCallback callback;
	
	ChannelGroupListener(IndexCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// -1 means the group was cleared, which leaves no checked button whose tag could be read.
		if (checkedId != -1) {
			int tag = NumberUtil.parseInt("" + group.findViewById(checkedId).getTag());
			callback.onChanged(tag);
		}
	}
}
