/*
 * Sends the current play position to the history service on a timer. run fires on the timer thread
 * and posts ShowHistoryDialogRunnable to the UI thread. That runnable starts locating, and
 * HistoryDialogListener passes the location to reportPlayHistory. reportPlayHistory reads the
 * weakly held view and checks the video and position through canReport. It then builds a MODIFY
 * item of type RECENT and sends it in a SyncItemRequest whose outcome PlayHistoryCallback logs.
 * The fragment's lastPosition and duration fields are shared with the timer and player listeners,
 * which also write them.
 */
package com.zalnera.androidphone.layout;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.ad.AdRecord;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.history2.HistoryItemBuilder;
import com.jalvatia.v4.history2.HistoryType;
import com.jalvatia.v4.history2.SyncAction;
import com.jalvatia.v4.history2.SyncItemRequest;
import com.jalvatia.v4.history2.SyncRequestBuilder;

class PlayHistoryTask extends TimerTask {
	/**
	 * Weak reference, so a pending timer does not keep the view alive; once the view is collected,
	 * get returns null and the report stops.
	 */
	private final WeakReference<ChannelVideoView> viewRef;
	final VideoPlayerFragment fragment;

	public PlayHistoryTask(VideoPlayerFragment fragment, ChannelVideoView view) {
		this.fragment = fragment;
		viewRef = new WeakReference<ChannelVideoView>(view);
	}

	final void reportPlayHistory(AdRecord location) {
		if (location == null)
			return;
		// A null location, a collected view, missing video info or a missing boxPlay each end the
		// report before anything is sent.
		ChannelVideoView view = viewRef.get();
		VideoInfo videoInfo = view == null ? null : view.getVideoInfo();
		PlayInfo2 boxPlay = view == null ? null : view.boxPlay;
		if (boxPlay == null || videoInfo == null || view == null) {
			AppLog.error("boxPlay2 == null");
			return;
		}
		if (!canReport(videoInfo, view))
			return;
		SyncRequestBuilder builder = new SyncRequestBuilder();
		// Duration in seconds. When the view reports 0, the fragment's saved duration is used
		// instead.
		long lastPostion = view.getDuration() / 1000;
		// Example: a view duration of 3600500 ms gives 3600 s, and a view reporting 0 falls back
		// to the duration saved in the fragment.
		if (lastPostion == 0 && fragment.duration != 0) {
			lastPostion = fragment.duration;
		}
		// The position is fragment.lastPosition in seconds as filled by canReport, and mt is the
		// current time in milliseconds written as text.
		HistoryItemBuilder itemBuilder = new HistoryItemBuilder(SyncAction.MODIFY);
		itemBuilder.setId(videoInfo.getVid()).setFid(videoInfo.getCreatedTime())
				.setName(videoInfo.getSubtitle()).setMetaId(videoInfo.getModifiedTime())
				.setLng(location.getEndTime()).setLat(location.getStartTime()).setPos(fragment.lastPosition)
				.setPid(videoInfo.getExpireTime()).setDuration(lastPostion)
				.setMt(System.currentTimeMillis() + "").setSvc(1);
		builder.setItem(itemBuilder);
		// The channel id comes from the boxPlay checked above, and the username is read from the
		// stored user preferences.
		builder.setUsername(UserPrefs.getUsername(fragment.appContext)).setCid(boxPlay.channel.id).setType(HistoryType.RECENT);
		DeviceReporter.logDebug("jdoe start post history ");
		new SyncItemRequest(fragment.appContext, builder).send(new PlayHistoryCallback(this));
	}

	/**
	 * Has a side effect: when fragment.lastPosition is still 0, it fills it with the view position
	 * in seconds, so 95400 ms becomes 95. It then requires a positive vid, created, modified and
	 * expire time and position. A view under 1000 ms yields 0 and so fails.
	 */
	private boolean canReport(VideoInfo videoInfo, ChannelVideoView view) {
		if (fragment.lastPosition == 0) {
			fragment.lastPosition = view.getCurrentPosition() / 1000;
		}
		if (videoInfo == null || view == null || videoInfo.getVid() <= 0
				|| videoInfo.getCreatedTime() <= 0 || videoInfo.getModifiedTime() <= 0
				|| videoInfo.getExpireTime() <= 0 || fragment.lastPosition <= 0)
			return false;
		return true;
	}

	@Override
	public void run() {
		// The timer thread does no UI work itself; locating is started on the activity's UI
		// thread.
		fragment.activity.runOnUiThread(new ShowHistoryDialogRunnable(this));
	}
}
