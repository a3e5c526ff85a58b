/*
 * Makes the option radio buttons of a BasePlaySelectView act as one exclusive group keyed by their
 * Integer tags.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BasePlaySelectView playView;

	SelectionCheckListener(BasePlaySelectView playSelectView) {
		playView = playSelectView;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkView, boolean isChecked) {
		// Uncheck events stop here, so the setChecked(false) calls below, which call back into
		// this listener, do not loop.
		if (!isChecked) {
			return;
		}
		try {
			// The checked button's tag becomes the mode; the button of every other tag in
			// tagValues is then unchecked.
			playView.mode = ((Integer)checkView.getTag()).intValue();
			for (int i : playView.tagValues) {
				RadioButton option = (RadioButton) playView.optionContainer.findViewWithTag(i);
				if (i != playView.mode) {
					option.setChecked(false);
				}
			}
		} catch (Exception e) {

		}
	}
}
