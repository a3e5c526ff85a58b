/*
 * Shows the page of series for the checked radio button, whose tag holds the page position.
 */
package com.zalnera.androidphone.ui.download.series;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SerialsCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SerialsPlayView view;

	SerialsCheckListener(SerialsPlayView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group reports -1, findViewById then returns null and the exception is
		// swallowed, as it is for a non-numeric tag.
		try {
			RadioButton button = (RadioButton) view.findViewById(checkedId);
			int position = Integer.parseInt(button.getTag().toString());
			view.showSeries(view.getPage(position));
		} catch (Exception e) {

		}
	}
}
