/*
 * Background job that reloads a channel's videos for one group type and hands the result to
 * DownloadSelectView's handler.
 */
package com.zalnera.androidphone.ui.detail.views;

import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class DownloadItemLoadTask implements Runnable {
	final DownloadItemClickListener clickListener;
	final AdGroup video;

	DownloadItemLoadTask(DownloadItemClickListener clickListener,
			AdGroup video) {
		this.clickListener = clickListener;
		this.video = video;
	}

	@Override
	public void run() {
		try {
			// Fills a new list sized like the current one, stores it as the channel's video list,
			// then posts message 0 with it. Any exception posts message 1 instead.
			ArrayList<AdItem> result = new ArrayList<AdItem>(
					clickListener.selectView.videoInfo.getVideoList().size());
			VideoUtils.fillVideos(result, clickListener.selectView.activity,
					video.type, clickListener.selectView.videoInfo.channelType);
			clickListener.selectView.videoInfo.setVideoList(result);
			clickListener.selectView.handler.sendMessage(clickListener.selectView.handler
					.obtainMessage(0,
							result));
		} catch (Exception e) {
			clickListener.selectView.handler.sendEmptyMessage(1);
		}
	}
}
