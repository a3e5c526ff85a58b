package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.AppLog;

import java.lang.reflect.Method;

/**
 * Works out the pause and seek capabilities of a system MediaPlayer from its metadata, then hands
 * control to the view.
 */
class SystemPreparedListener implements MediaPlayer.OnPreparedListener {

	final LegacyVideoView videoView;

	SystemPreparedListener(LegacyVideoView legacyVideoView) {
		this.videoView = legacyVideoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.debug("onPrepared");

		Object mdata = null;

		try {
			// getMetadata is not part of the public API, so it is looked up and called through
			// reflection. A failure leaves mdata null.
			Method m = MediaPlayer.class.getDeclaredMethod("getMetadata", boolean.class, boolean.class);
			m.setAccessible(true);
			mdata = m.invoke(mp, false, false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		if (mdata != null) {
			try {
				// The metadata methods are also reached by reflection, on whatever class
				// getMetadata returned.
				Class cls = mdata.getClass();
				Method method = cls.getDeclaredMethod("has", int.class);
				method.setAccessible(true);

				Method method2 = cls.getDeclaredMethod("getBoolean", int.class);
				method2.setAccessible(true);

				// A capability is allowed unless its key is present and false. Example: has(29)
				// false gives canPause true; has(29) true with getBoolean(29) false gives canPause
				// false.
				videoView.canPause = !(Boolean) method.invoke(mdata, 29) || (Boolean) method2.invoke(mdata, 29);
				videoView.canSeekBackward = !(Boolean) method.invoke(mdata, 30) || (Boolean) method2.invoke(mdata, 30);
				videoView.canSeekForward = !(Boolean) method.invoke(mdata, 31) || (Boolean) method2.invoke(mdata, 31);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
				// Any reflection failure allows all three capabilities.
				videoView.canPause = videoView.canSeekBackward = videoView.canSeekForward = true;
			}
		} else {
			videoView.canPause = videoView.canSeekBackward = videoView.canSeekForward = true;
		}

		// Runs on every path, so the view always learns that the player is prepared.
		videoView.handlePrepared();
	}
}
