package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BasePlaySelectView playView;

	CloseClickListener(BasePlaySelectView varietyPlayView) {
		playView = varietyPlayView;
	}

	@Override
	public void onClick(View v) {
		// Closes the owning picker dialog.
		playView.dismiss();
	}
}
