/*
 * Click listener that opens the DetailInfoView's selectView dialog only when that view exists and
 * is not already showing, so repeated taps open no second dialog.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DetailInfoDialogClickListener implements View.OnClickListener {

	final DetailInfoView detailView;

	DetailInfoDialogClickListener(DetailInfoView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public void onClick(View view) {
		if (detailView.selectView != null && !detailView.selectView.isShowing()) {
			detailView.selectView.showDialog();
		}
	}

}
