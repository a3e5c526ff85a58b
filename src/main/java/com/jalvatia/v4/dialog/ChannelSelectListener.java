/*
 * Listens to the channel radio group and reports the checked button's tag, parsed as an int,
 * through IndexCallback.onChanged.
 */
package com.jalvatia.v4.dialog;

import android.widget.RadioGroup;

import com.zalnera.android.util.NumberUtil;

final class ChannelSelectListener implements RadioGroup.OnCheckedChangeListener {

		final IndexCallback callback;
		
		ChannelSelectListener(IndexCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId of -1 comes from clearing the group and is ignored, because there is no
			// button to look up.
			if (checkedId != -1) {
				int tag = NumberUtil
						.parseInt(""
								+ group.findViewById(checkedId).getTag());
				callback.onChanged(tag);
			}
		}
	}
