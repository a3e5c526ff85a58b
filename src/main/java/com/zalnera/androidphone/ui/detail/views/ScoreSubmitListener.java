/*
 * Submits the current score and closes the score dialog, whether or not the user was logged in.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class ScoreSubmitListener implements View.OnClickListener
{
	final ScoreDialog dialog;

	ScoreSubmitListener(ScoreDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.submitScore(dialog.score);
		dialog.dismissDialog();
	}
}
