/*
 * Opens a download picker for the program shown in a DetailInfoView when its download control is
 * clicked. Nothing happens until programInfo is set, or while the previous picker stored in
 * playSelectView is still showing. Otherwise the program's history is loaded and one of four
 * picker types is built from it, together with the view's context, callback and program. The new
 * picker is stored back in playSelectView, so the next click can check whether it is showing, and
 * is then shown.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.views.DownloadSelectView;
import com.zalnera.androidphone.ui.detail.views.SerialsDownloadView;
import com.zalnera.androidphone.ui.detail.views.ShortVideoDownView;
import com.zalnera.androidphone.ui.detail.views.VarietyDownloadView;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class DownloadClickListener implements View.OnClickListener {

	final DetailInfoView detailView;

	DownloadClickListener(DetailInfoView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		if (detailView.programInfo == null) {
			return;
		}
		if (detailView.playSelectView == null
				|| !detailView.playSelectView.isShowing()) {
			ArrayList<PositionedAdItem> historyItems = HistoryManager
					.loadHistory(detailView.getContext(), detailView.programInfo);
			// For list type 0, type "1" uses DownloadSelectView. Otherwise, programs with
			// valid dates use VarietyDownloadView and the rest use ShortVideoDownView. Any other
			// list type uses SerialsDownloadView.
			if (VideoUtils.isEpisodeList(detailView.programInfo) == 0) {
				if (detailView.programInfo.getType().equals("1")) {
					// Each picker casts the view's context to ChannelDetailActivity, so the detail
					// view must live in that activity or the cast throws.
					detailView.playSelectView = new DownloadSelectView((ChannelDetailActivity) detailView.context, detailView.programInfo,
							historyItems, detailView.callback);
				} else {
					if (detailView.hasValidDates(detailView.programInfo)) {
						detailView.playSelectView = new VarietyDownloadView(
								(ChannelDetailActivity) detailView.context, new VarietyDownloadCallback(this), detailView.tags,
								detailView.selectionMap, historyItems, detailView.callback, detailView.programInfo);
					} else {
						// This picker gets null where the variety picker gets the view's tags and
						// selectionMap.
						detailView.playSelectView = new ShortVideoDownView((ChannelDetailActivity) detailView.context, new ShortVideoDownloadCallback(this), null, null, historyItems,
								detailView.callback, detailView.programInfo);
					}
				}
			} else {
				detailView.playSelectView = new SerialsDownloadView((ChannelDetailActivity) detailView.context,
						new SerialsDownloadCallback(this), historyItems,
						detailView.callback, detailView.programInfo);
			}
			detailView.playSelectView.show();
		}
	}

}
