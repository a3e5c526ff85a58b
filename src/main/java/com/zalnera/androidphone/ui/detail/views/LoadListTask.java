/*
 * Background job that rebuilds a SerialsPlayView's entry list for one group: it fills a fresh list
 * through VideoUtils.fillVideos, may append the selected item, stores the list back into videoInfo
 * and posts it to the view's handler as message 0.
 */
package com.zalnera.androidphone.ui.detail.views;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class LoadListTask implements Runnable {
	final AdGroup episode;
	final EpisodeClickListener parent;

	LoadListTask(EpisodeClickListener listener, AdGroup event) {
		parent = listener;
		episode = event;
	}

	@Override
	public void run() {
		try {
			// The capacity is only a size hint taken from the current entry count; the list starts
			// empty.
			ArrayList<AdItem> list = new ArrayList<>(parent.serialsView.videoInfo.getEntries().size());
			VideoUtils.fillVideos(list, parent.serialsView.activity, episode.type, parent.serialsView.videoInfo.sortKey);
			// The selected item is appended only if the filled list is non-empty, an item is
			// selected, and either the switch resolved for the group's icon and channel id equals
			// "1" or the icon itself is "1".
			if (list.size() > 0 && parent.serialsView.selectedItem != null && ("1".equals(VideoUtils.resolveSwitch(parent.serialsView.activity, episode.icon, ""+parent.serialsView.videoInfo.getId() )) || 
					"1".equals(episode.icon))) {
				list.add(parent.serialsView.selectedItem);
			}
			parent.serialsView.videoInfo.setEntries(list);
			parent.serialsView.handler.sendMessage(parent.serialsView.handler.obtainMessage(0, list));
		} catch (Exception e) {
			// Any failure sends message 1, so message 0 with a list is never sent for this run.
			parent.serialsView.handler.sendEmptyMessage(1);
		}
	}
}
