/*
 * Closes the list dialog; the dialog's dismiss override still reports the current selection to the
 * callback.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class SelectListCloseListener implements View.OnClickListener {
	final SelectListDialog dialog;

	SelectListCloseListener(SelectListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
