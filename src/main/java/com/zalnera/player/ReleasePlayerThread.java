/*
 * Releases a player on its own thread, logging any failure and how many milliseconds release took,
 * and in every case, even on failure, sends empty message 1 to the view's statistics handler.
 */
package com.zalnera.player;

import android.os.SystemClock;

import com.zalnera.android.util.AppLog;

class ReleasePlayerThread extends java.lang.Thread {
	final BaseVideoView videoView;

	public ReleasePlayerThread(BaseVideoView videoView, VideoPlayer player) {
		this.videoView = videoView;
		this.player = player;
	}

	private VideoPlayer player;

	@Override
	public void run() {
		try {
			if (player != null) {
				long start = SystemClock.elapsedRealtime();
				try {
					player.release();
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
				AppLog.error(player + "---- release media player --- release time:"
						+ (SystemClock.elapsedRealtime() - start));
				player = null;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			videoView.statistics.sendEmptyMessage(1);
		}
	}
}
