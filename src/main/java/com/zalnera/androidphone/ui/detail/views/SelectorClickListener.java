/*
 * Opens the month picker when there are at least two months. It points the button arrow up and
 * builds a new selection dialog, preselected with the current button text, only if no picker is
 * already showing.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import com.zalnera.androidphone.R;

class SelectorClickListener implements View.OnClickListener {
	final VarietyPlayView playView;

	SelectorClickListener(VarietyPlayView varietyPlayView) {
		playView = varietyPlayView;
	}

	@Override
	public void onClick(View v) {
		// With fewer than two months there is nothing to choose between, so the click is ignored.
		if (playView.months.isEmpty() || playView.months.size() < 2)
			return;
		playView.monthButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_expand_up, 0);
		// A picker that is already showing is left open instead of stacking a second one.
		if (playView.dataSource == null || !playView.dataSource.isShowing()) {
			playView.dataSource = new SelectListDialog(playView.context, 
					playView.months, 
					playView.monthButton.getText().toString(), 
					new SelectorCallbackImpl(this));
			playView.dataSource.show();
		}
	}
}
