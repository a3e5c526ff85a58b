/*
 * Runs off the main thread: fetches the videos for the chosen group's type and the current list
 * type into a new list, and replaces videoInfo's entries with it. It then posts message 0 to the
 * owner's handler, or message 1 if any step throws.
 */
package com.zalnera.androidphone.ui.download.series;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class SerialsLoadTask implements Runnable {
	final AdGroup episode;
	final SerialsEpisodeClickListener listener;

	SerialsLoadTask(SerialsEpisodeClickListener serialsEpisodeClickListener, AdGroup adGroup) {
		this.listener = serialsEpisodeClickListener;
		this.episode = adGroup;
	}

	@Override
	public void run() {
		try {
			ArrayList<AdItem> videos = new ArrayList<AdItem>(listener.owner.videoInfo.getEntries().size());
			VideoUtils.fillVideos(videos, this.listener.owner.context, this.episode.type, listener.owner.videoInfo.listType);
			listener.owner.videoInfo.setEntries(videos);
			listener.owner.handler.sendMessage(listener.owner.handler.obtainMessage(0, videos));
		} catch (Exception e) {
			listener.owner.handler.sendEmptyMessage(1);
		}
	}
}
