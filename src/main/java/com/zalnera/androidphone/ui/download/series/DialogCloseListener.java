/*
 * Closes the series dialog through dismissAndNotify, so its callback still receives the current
 * selection even when nothing new was picked.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final SeriesSelectDialog dialog;

	DialogCloseListener(SeriesSelectDialog seriesSelectDialog) {
		dialog = seriesSelectDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismissAndNotify();
	}
}
