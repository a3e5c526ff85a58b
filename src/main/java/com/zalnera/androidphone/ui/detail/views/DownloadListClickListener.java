/*
 * Click handler that starts the download list activity from the variety play view's context. The
 * intent's action is set to the app's custom select action string.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

class DownloadListClickListener implements View.OnClickListener {
	
	final VarietyPlayView playView;

	DownloadListClickListener(VarietyPlayView varietyPlayView) {
		playView = varietyPlayView;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(playView.context, DownloadListActivity.class);
		intent.setAction("com.zalnera.androidphone.gnb.ACTION_SELECT");
		playView.context.startActivity(intent);
	}
	
}
