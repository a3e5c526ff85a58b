/*
 * Runs on the thread of the Looper this handler was built with. Message 0 reloads history for
 * videoInfo and shows it as downloads; any other value, including the loader's 1, is ignored.
 */
package com.zalnera.androidphone.ui.download.series;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;

class MoviesHandler extends Handler {
	final MoviesDownloadView owner;

	MoviesHandler(MoviesDownloadView moviesDownloadView) {
		this.owner = moviesDownloadView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 0:
				owner.downloadItems = HistoryManager.loadHistory(owner.getContext(), owner.videoInfo);
				owner.showDownloads(owner.downloadItems);
				break;
		}
	}
}
