/*
 * Click handler that closes the episode dialog with no selection, so its callback receives null.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final EpisodeSelectDialog dialog;

	ClearClickListener(EpisodeSelectDialog episodeSelectDialog) {
		dialog = episodeSelectDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.selected = null;
		dialog.dismissWithSelection();
	}
}
