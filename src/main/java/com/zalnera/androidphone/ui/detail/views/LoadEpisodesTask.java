/*
 * Background job that rebuilds the play view's video list for one group's type and the current
 * sort key. It stores the list back into the video info and posts message 0, carrying the list, to
 * the view's handler. Any exception posts message 1 instead.
 */
package com.zalnera.androidphone.ui.detail.views;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class LoadEpisodesTask implements Runnable  {

	final VarietyItemClickListener parent;
	final AdGroup item;

	LoadEpisodesTask(VarietyItemClickListener varietyItemClickListener,
			AdGroup item) {
		this.parent = varietyItemClickListener;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			// The current entry count only sets the initial capacity.
			ArrayList<AdItem> videoList = new ArrayList<AdItem>(parent.playView.videoInfo.getEntries().size());
			VideoUtils.fillVideos(videoList, parent.playView.context, item.type, parent.playView.videoInfo.sortKey);
			parent.playView.videoInfo.setEntries(videoList);
			parent.playView.handler.sendMessage(parent.playView.handler.obtainMessage(0, videoList));
		} catch (Exception ex) {
			parent.playView.handler.sendEmptyMessage(1);
		}
	}
}
