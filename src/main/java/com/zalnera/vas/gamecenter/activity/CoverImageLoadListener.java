/*
 * Image-load callback for one row that makes the row's cover view visible whenever loading reports
 * back, whatever flag or view it is given.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.zalnera.android.util.imageloader.ImageLoadCallback;

class CoverImageLoadListener implements ImageLoadCallback {

	final DownloadedGamesAdapter holder;

	CoverImageLoadListener(DownloadedGamesAdapter adapter,
			GameListViewHolder viewHolder) {
		holder = adapter;
		this.viewHolder = viewHolder;
	}

	public void onLoaded(boolean flag, View view) {
		viewHolder.cover.setVisibility(View.VISIBLE);
	}

	private final GameListViewHolder viewHolder;

}
