/*
 * Closes the detail info dialog when its close image is tapped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class DetailInfoCloseListener implements View.OnClickListener
{
	final DetailInfoDialog dialog;
	DetailInfoCloseListener(DetailInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismissDialog();
	}
}
