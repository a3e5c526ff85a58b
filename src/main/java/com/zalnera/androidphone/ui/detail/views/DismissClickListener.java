/*
 * Click handler that closes the given SerialsPlayView by calling its dismiss method whenever the
 * attached view is tapped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener
{
	final SerialsPlayView serialsView;

	DismissClickListener(SerialsPlayView playView)
	{
		serialsView = playView;
	}

	@Override
	public void onClick(View event)
	{
		serialsView.dismiss();
	}
}
