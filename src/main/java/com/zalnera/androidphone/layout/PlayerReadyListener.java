/*
 * Runs once the main player is prepared: records the decode type, notifies callbacks, clears the
 * hint text, then either stops an unplayable session or starts it with any pending seek. State
 * flows through fields on the shared ChannelVideoView, so the seek steps depend on forceSeekTo,
 * forcePlayAtStart and pendingLiveSeek being set before preparation.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.player.PpVideoPlayer;
import com.zalnera.player.VideoPlayer;

class PlayerReadyListener implements
		com.zalnera.player.PlayerPreparedListener {

	final ChannelVideoView view;

	PlayerReadyListener(ChannelVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(VideoPlayer player) {
		// Decode type is recorded only for non-live items played by PpVideoPlayer, matched by
		// canonical class name: hardware decoding gives "1", otherwise "2".
		if ((view.playItem != null) && !view.playItem.isLive() &&
				(null != view.playerClass) && PpVideoPlayer.class.getCanonicalName().equals(view.playerClass.getCanonicalName())) {
			if(view.hardwareDecode) {
				view.statistics.decodeType="1";
			} else {
				view.statistics.decodeType="2";
			}
		}
		if (view.playerCallback != null)
			view.playerCallback.onPrepared();

		if (view.hintView != null) {
			view.hintView.setText("");
			view.hintView.setVisibility(View.INVISIBLE);
		}

		if (!view.isPlayable()) {
			AppLog.error("!isValid()");
			view.stop(true);
		} else {
			view.playerController.onPlayResult(false);
			view.playerController.setPlayInfo(view.boxPlay);
			if (view.playerCallback != null)
				view.playerCallback.onPlayStateChanged(4);

			view.activityPaused = false;

			if (null != view.dataReadyCallback) {
				view.dataReadyCallback.onDataReady(view.boxPlay);
			}

			// 播放控制
			if (view.forceSeekTo > 0 && !view.forcePlayAtStart) {
				// The seek target is shifted back by the time offset, e.g. forceSeekTo 90000 with
				// offset 30000 seeks to 60000; a zero offset skips the seek.
				if ((int) view.getTimeOffset() != 0) {
					view.seekTo(view.forceSeekTo - (int) view.getTimeOffset(),
							false);
				}
			}
			view.checkPlaying();

			if (view.isLive() && (view.forceSeekTo == 0)
					&& !view.isTimeShifting()) {
				if ((int) view.getTimeOffset() != 0) {
					// pendingLiveSeek makes this jump to duration minus offset happen once, since
					// it is cleared right after the seek.
					if (view.pendingLiveSeek) {
						view.seekTo(
								view.getDuration()
										- (int) view.getTimeOffset(),
								false);
						view.pendingLiveSeek = false;
					}
				}
			}
		}

	}
}
