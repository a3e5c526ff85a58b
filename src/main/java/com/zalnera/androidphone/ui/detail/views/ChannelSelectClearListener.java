/*
 * Handles the dialog's clear button: it drops any picked device, so the dismiss hands null to the
 * callback.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class ChannelSelectClearListener implements View.OnClickListener {
	final ChannelSelectDialog dialog;

	ChannelSelectClearListener(ChannelSelectDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {
		this.dialog.selectedItem = null;
		dialog.dismissDialog();
	}
}
