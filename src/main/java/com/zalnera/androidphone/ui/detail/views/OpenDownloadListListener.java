/*
 * Click handler that starts DownloadListActivity from the SerialsPlayView's activity, with a fixed
 * select action string set on the intent.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

class OpenDownloadListListener implements android.view.View.OnClickListener
{
	final SerialsPlayView serialsView;

	OpenDownloadListListener(SerialsPlayView playView)
	{
		serialsView = playView;
	}

	@Override
	public void onClick(View event)
	{
		Intent intent = new Intent(serialsView.activity, DownloadListActivity.class);
		// The started activity can read this action through its intent's getAction.
		intent.setAction("com.zalnera.androidphone.gnb.ACTION_SELECT");
		serialsView.activity.startActivity(intent);
	}
}
