/*
 * Fetches one ranking page off the UI thread through DataFacade and reports the outcome to
 * RankActivity.resultHandler, using itself as the message obj so the handler can drop stale
 * threads. Parameters come from the channel type and span given at construction. cancel() only
 * sets a flag checked after the fetch: a cancelled thread posts nothing for a completed fetch, but
 * an exception still posts what 2.
 */
package com.zalnera.androidphone.ui.rank;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

/**
 * 声明获取排行数据的线程
 */

class RankDataThread extends Thread {
	final RankActivity activity;
	/**
	 * Written on the worker thread and read by resultHandler only after the message is posted.
	 */
	public ArrayList<VideoInfo> items;
	private boolean cancelled = false;

	private final int channelType;
	private String rankType;

	public RankDataThread(RankActivity activity, int channelType, String rankType) {
		this.activity = activity;
		this.channelType = channelType;
		this.rankType = rankType;
	}

	public void cancel() {
		cancelled = true;
	}

	@SuppressWarnings("rawtypes")
	public void run() {
		AppLog.error("channelType:" + channelType);
		try {
			Bundle paramsBundle = new Bundle();
			paramsBundle.putString("c", "21");
			paramsBundle.putString("s", "1");

			paramsBundle.putString("type", "" + channelType);
			paramsBundle.putString("ver", "2");
			paramsBundle.putString("order", "t");

			// "day" sends no rankingSpan; "week" sends rankingSpan week with order "t"; "mark"
			// sends rankingSpan week with order "g".
			if ("week".equals(this.rankType)) {
				paramsBundle.putString("rankingSpan", "week");
			} else if ("mark".equals(this.rankType)) {
				paramsBundle.putString("rankingSpan", "week");
				paramsBundle.remove("order");
				paramsBundle.putString("order", "g");
			}

			// Types outside 1 to 6 send no vt parameter.
			if (1 == channelType)
				paramsBundle.putString("vt", "3,21");
			else if (2 == channelType)
				paramsBundle.putString("vt", "21");
			else if (3 == channelType)
				paramsBundle.putString("vt", "3,21");
			else if (4 == channelType)
				paramsBundle.putString("vt", "21");
			else if (5 == channelType)
				paramsBundle.putString("vt", "3,21");
			else if (6 == channelType) {
				paramsBundle.putString("vt", "3,22");
			}
			paramsBundle.putString("virtual", "1");
			PageChannelInfo dataPackage = DataFacade.getInstance(activity).fetchPlatformData(
					paramsBundle);

			// A null package leaves items null, which falls through to the failure message.
			if (dataPackage != null) {
				this.items = dataPackage.getVideoList();
			}

			if (cancelled) {
				return;
			}
			if (this.items != null) {
				if (this.items.isEmpty()) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = this;
					activity.resultHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = this;
					activity.resultHandler.sendMessage(msg);
				}
				return;
			}

		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}

		// Reached when the fetch returns no list or throws.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = this;
		activity.resultHandler.sendMessage(msg);
	}

}
;
