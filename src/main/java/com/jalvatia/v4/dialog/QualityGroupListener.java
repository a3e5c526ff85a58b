/*
 * Maps the three quality buttons to IndexCallback.onSelected values: super to 3, high to 2, low to
 * 1.
 */
package com.jalvatia.v4.dialog;

import com.zalnera.androidphone.R;
import android.widget.RadioGroup;

final class QualityGroupListener implements RadioGroup.OnCheckedChangeListener {

	final IndexCallback callback;
	
	QualityGroupListener(IndexCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 after clearCheck, produces no callback, so values outside
		// 1..3 never reach the listener.
		if (checkedId == R.id.quality_super)
			callback.onSelected(3);
		else if (checkedId == R.id.quality_high)
			callback.onSelected(2);
		else if (checkedId == R.id.quality_low)
			callback.onSelected(1);
			 
	}
}
