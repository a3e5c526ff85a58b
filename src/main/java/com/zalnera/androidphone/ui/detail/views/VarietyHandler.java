/*
 * Handler for the variety play view. On message 0 it reloads watch history for the current video
 * info and parses its months. If parsing succeeds it shows the first month and that month's radio
 * buttons.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.history.HistoryManager;

class VarietyHandler extends Handler {
	final VarietyPlayView view;

	VarietyHandler(VarietyPlayView varietyPlayView) {
		view = varietyPlayView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// Message 1, which the episode loader posts on failure, has no case here and does nothing.
		switch (msg.what) {
		case 0:
			view.videos = HistoryManager.loadHistory(view.getContext(), view.videoInfo);
			boolean loaded = view.parseMonths(view.videoInfo);
			if (loaded) {
				view.showFirstMonth();
				view.showMonthRadios(view.currentMonth);
			}
			break;
		}
	}
}
