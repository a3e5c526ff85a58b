/*
 * Month-picker callback that turns the month button's arrow back to pointing down. It puts the
 * picked month in the button text and in currentMonth, then shows the radio buttons for that
 * month.
 */
package com.zalnera.androidphone.ui.detail.views;

import com.zalnera.androidphone.R;

class SelectorCallbackImpl implements OnMonthSelectedListener {
	final SelectorClickListener parent;

	SelectorCallbackImpl(SelectorClickListener selectorClickListener) {
		this.parent = selectorClickListener;
	}

	@Override
	public void onSelected(String value) {
		parent.playView.monthButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_expand_down, 0);
		parent.playView.monthButton.setText(value);
		parent.playView.currentMonth = value;
		parent.playView.showMonthRadios(value);
	}
}
