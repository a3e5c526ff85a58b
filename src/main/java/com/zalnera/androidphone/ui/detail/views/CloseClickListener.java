/*
 * Click handler that dismisses the variety play view it was built with.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final VarietyPlayView playView;

	CloseClickListener(VarietyPlayView varietyPlayView) {
		playView = varietyPlayView;
	}

	@Override
	public void onClick(View v) {
		playView.dismiss();
	}
}
