/*
 * Handler that, on message 0, reloads the view's episodes from history, paginates them and
 * rebuilds the range buttons; any other message code gets only the base dispatch.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.videolist.PageInfo;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class SerialsHandler extends Handler {
	final SerialsPlayView serialsView;

	SerialsHandler(SerialsPlayView playView) {
		serialsView = playView;
	}

	@Override
	public void dispatchMessage(Message event) {
		// The base dispatch runs first, so any posted callback or handleMessage logic finishes
		// before the range buttons are rebuilt.
		super.dispatchMessage(event);
		switch (event.what) {
		case 0:
			serialsView.episodes = HistoryManager.loadHistory(serialsView.getContext(), serialsView.videoInfo);
			ArrayList<PageInfo> pages = VideoUtils.paginate(serialsView.episodes, 5, 4);
			serialsView.buildRangeButtons(pages);
			break;
		default:
			break;
		}
	}
}
