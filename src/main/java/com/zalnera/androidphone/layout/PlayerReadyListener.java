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
		// decodeType is recorded only for VOD on PpVideoPlayer, matched by canonical class name.
		if ((view.playItem != null) && view.playItem.isVod() &&
				(null != view.playerClass) && PpVideoPlayer.class.getCanonicalName().equals(view.playerClass.getCanonicalName())) {
			if(view.hardwareDecode) {
				view.statistics.decodeType="1";
			} else {
				view.statistics.decodeType="2";
			}
		}
		if (view.playerCallback != null)
			view.playerCallback.onPrepared();

		// The status text is cleared before the validity check, so it is hidden on both paths.
		if (view.statusText != null) {
			view.statusText.setText("");
			view.statusText.setVisibility(View.INVISIBLE);
		}

		if (!view.isValid()) {
			AppLog.error("!isValid()");
			view.stopPlayback();
		} else {
			view.hideLoading();
			view.playerCallback.onStateChanged(4);

			// Cleared here too, so PlayerStartListener does not resume after this prepare.
			view.pendingResume = false;

			if (null != view.dataReadyCallback) {
				view.dataReadyCallback.onDataReady(view.playInfo);
			}

			// 播放控制
			if (view.startPosition > 0 && !view.startSeekDone) {
				// Seeks to startPosition minus timeOffset, e.g. 120 and 20 give 100; no seek when
				// timeOffset is 0.
				if (view.timeOffset != 0) {
					view.seekTo(view.startPosition - view.timeOffset,
							false);
				}
			}
			view.checkPlaying();

			// A live stream with no start position and no time shift is moved back timeOffset from
			// its end once.
			if (view.isLive() && (view.startPosition == 0)
					&& !view.isTimeShifted()) {
				if (view.timeOffset != 0) {
					if (view.pendingLiveSeek) {
						view.seekTo(
								view.getDuration()
										- view.timeOffset,
								false);
						view.pendingLiveSeek = false;
					}
				}
			}
		}

	}
}
