/*
 * Starts playback as soon as the media player reports it is prepared; the activity reference is
 * not used.
 */
package com.zalnera.androidphone.ui;

import android.media.MediaPlayer;

class MainPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final MainActivity activity;
	
	MainPreparedListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
