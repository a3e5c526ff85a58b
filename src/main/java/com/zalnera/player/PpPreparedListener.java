/*
 * Once preparation ends, reads the native player's capability bits into PpVideoPlayer's pause and
 * seek flags, then triggers the prepared notification.
 */
package com.zalnera.player;

import android.ppmedia.MediaPlayer;
import android.ppmedia.MediaPlayer.OnPreparedListener;

import com.zalnera.android.util.AppLog;

class PpPreparedListener implements OnPreparedListener {

	final PpVideoPlayer videoPlayer;

	PpPreparedListener(PpVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.debug("onPrepared");

		try {
			// 标志位: 4 可暂停, 1 可后退定位, 2 可前进定位
			int options = mp.flags();
			// For example, flags 5 set canPause false, canSeekBackward true and canSeekForward
			// false; flags 7 set all three.
			videoPlayer.canPause = (options & 4) == 4;
			videoPlayer.canSeekBackward = (options & 1) == 1;
			videoPlayer.canSeekForward = (options & 2) == 2;
			AppLog.debug(videoPlayer.canPause + "," + videoPlayer.canSeekBackward + "," + videoPlayer.canSeekForward);
		} catch (Exception e) {
			// If reading throws, all three default to true before notifying.
			videoPlayer.canSeekForward = videoPlayer.canSeekBackward = videoPlayer.canPause = true;
		}

		videoPlayer.notifyPrepared();
	}

}
