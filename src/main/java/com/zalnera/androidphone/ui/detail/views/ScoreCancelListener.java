/*
 * Closes the score dialog without submitting when cancel is tapped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class ScoreCancelListener implements View.OnClickListener
{
	final ScoreDialog dialog;

	ScoreCancelListener(ScoreDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismissDialog();
	}
}
