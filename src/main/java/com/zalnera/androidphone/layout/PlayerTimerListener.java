/*
 * Playlist callback that drives the fragment's timers. onReady posts message 3 so the handler
 * shows the overlay. Index 7 starts a live status timer and, for seekable video, a play history
 * timer that runs PlayHistoryTask. Index 10 cancels the history timer and saves a duration that
 * PlayHistoryTask falls back on.
 */
package com.zalnera.androidphone.layout;

import java.util.Timer;

import com.zalnera.android.util.AppConfig;
import com.jalvatia.v4.stream.AdItem;

class PlayerTimerListener implements PlaylistCallback {
	final VideoPlayerFragment fragment;

	PlayerTimerListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReady() {
		fragment.handler.sendEmptyMessage(3);
	}

	@Override
	public void onIndexChanged(int index) {
		// index 7 starts the report timers, index 10 stops the history timer
		if (index == 7) {
			// The null check creates each timer once, so a repeated index 7 does not schedule
			// duplicate tasks.
			if (fragment.hideTimer == null) {
				fragment.hideTimer = new Timer();
				int delay = AppConfig.getOnlineDelaySeconds(fragment.getActivity());
				int period = AppConfig.getOnlinePeriod(fragment.getActivity());
				// The delay config is in seconds and the period in minutes. For example 5 gives
				// 5000 ms and 2 gives 120000 ms. Zero or negative values fall back to 10000 ms and
				// 60000 ms.
				if (delay <= 0) {
					delay = 10000;
				} else {
					delay *= 1000;
				}
				if (period <= 0) {
					period = 60000;
				} else {
					period *= 60 * 1000;
				}
				fragment.hideTimer.schedule(
						fragment.historyTask = new LiveStatusTask(fragment, fragment.videoView), delay,
						period);
			}

			if (fragment.videoView.isSeekable()) {
				if (fragment.historyTimer == null) {
					fragment.historyTimer = new Timer();
					// Starts at once and repeats every 300000 ms, which is five minutes.
					fragment.historyTimer.schedule(new PlayHistoryTask(fragment, fragment.videoView), 0, 300000);
				}
			}
		} else if (index == 10) {
			if (fragment.historyTimer != null) {
				fragment.historyTimer.cancel();
				// Playing keeps the view duration in seconds; paused keeps lastPosition instead.
				if (!fragment.paused) {
					fragment.duration = fragment.videoView.getDuration() / 1000;
				} else {
					fragment.duration = fragment.lastPosition;
				}
			}

		}
	}

	@Override
	public void onItemSelected(AdItem info) {
	}
}
