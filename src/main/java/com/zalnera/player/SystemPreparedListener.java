/*
 * When the platform player finishes preparing, derives LegacyVideoView's pause and seek flags from
 * the player's metadata, obtained by reflection, then calls handlePrepared.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.AppLog;

import java.lang.reflect.Method;

class SystemPreparedListener implements MediaPlayer.OnPreparedListener {

	final LegacyVideoView videoView;

	SystemPreparedListener(LegacyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.debug("onPrepared");

		Object metadata = null;

		try {
			// getMetadata is not part of the public API, so it is looked up and called through
			// reflection. A failure leaves metadata null.
			Method m = MediaPlayer.class.getDeclaredMethod("getMetadata", boolean.class, boolean.class);
			m.setAccessible(true);
			metadata = m.invoke(mp, false, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		if (metadata != null) {
			try {
				Class cls = metadata.getClass();
				Method hasMethod = cls.getDeclaredMethod("has", int.class);
				hasMethod.setAccessible(true);

				Method getBooleanMethod = cls.getDeclaredMethod("getBoolean", int.class);
				getBooleanMethod.setAccessible(true);

				// A flag is false only when the metadata has the key and its boolean is false; a
				// missing key counts as allowed. Keys 29, 30 and 31 feed canPause, canSeekBackward
				// and canSeekForward.
				videoView.canPause = !(Boolean) hasMethod.invoke(metadata, 29) || (Boolean) getBooleanMethod.invoke(metadata, 29);
				videoView.canSeekBackward = !(Boolean) hasMethod.invoke(metadata, 30) || (Boolean) getBooleanMethod.invoke(metadata, 30);
				videoView.canSeekForward = !(Boolean) hasMethod.invoke(metadata, 31) || (Boolean) getBooleanMethod.invoke(metadata, 31);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
				videoView.canPause = videoView.canSeekBackward = videoView.canSeekForward = true;
			}
		} else {
			videoView.canPause = videoView.canSeekBackward = videoView.canSeekForward = true;
		}

		// Runs on every path, after the flags are set.
		videoView.handlePrepared();
	}
}
