/*
 * Opens DownloadListActivity from the movies download view's context when the attached view is
 * tapped; the tapped view itself is not read.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

class OpenDownloadListListener implements View.OnClickListener {
	final MoviesDownloadView owner;

	OpenDownloadListListener(MoviesDownloadView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		owner.context.startActivity(new Intent(owner.context, DownloadListActivity.class));
	}
}
