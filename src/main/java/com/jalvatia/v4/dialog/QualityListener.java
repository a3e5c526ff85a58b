/*
 * Radio group listener that converts the checked quality button into a numeric level and reports
 * it through IndexCallback.onSelected.
 */
package com.jalvatia.v4.dialog;

import com.zalnera.androidphone.R;
import android.widget.RadioGroup;

final class QualityListener implements RadioGroup.OnCheckedChangeListener {

		final IndexCallback callback;
		
		QualityListener(IndexCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only these three ids produce a callback, giving 3, 2 or 1; a cleared group or
			// unknown id is ignored.
			if (checkedId == R.id.quality_super)
				callback.onSelected(3);
			else if (checkedId == R.id.quality_high)
				callback
						.onSelected(2);
			else if (checkedId == R.id.quality_low)
				callback.onSelected(1);
		}
	}
