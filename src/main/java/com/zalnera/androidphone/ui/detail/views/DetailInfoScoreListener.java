/*
 * Opens a new ScoreDialog for the detail dialog's activity and channel each time the score button
 * is tapped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class DetailInfoScoreListener implements View.OnClickListener
{
	final DetailInfoDialog dialog;
	DetailInfoScoreListener(DetailInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		(new ScoreDialog(dialog.activity, dialog.videoInfo)).showDialog();
	}
}
