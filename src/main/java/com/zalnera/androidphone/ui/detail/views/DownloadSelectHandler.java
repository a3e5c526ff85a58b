/*
 * Receives the results of DownloadItemLoadTask on the thread that created DownloadSelectView.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;

class DownloadSelectHandler extends Handler {
	final DownloadSelectView selectView;

	DownloadSelectHandler(DownloadSelectView selectView) {
		this.selectView = selectView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Message 0 rebuilds the list through HistoryManager from videoInfo, whose video list the
		// task has just replaced, and then rebinds the grid.
		switch (msg.what) {
		case 0:
			selectView.videoList = HistoryManager.loadHistory(selectView
					.getContext(), selectView.videoInfo);
			selectView.bindVideos(selectView.videoList);
			break;
		}
	}
}
