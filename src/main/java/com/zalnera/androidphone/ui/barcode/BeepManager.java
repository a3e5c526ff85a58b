package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Holds the beep tone while the scan screen is shown; stop() beeps once for the result found and
 * frees the tone.
 */
final class BeepManager {
	private final Activity activity;
	private ToneGenerator tone;

	BeepManager(Activity activity) {
		this.activity = activity;
	}

	void start() {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (tone == null) {
			try {
				tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
			} catch (RuntimeException e) {
				tone = null;
			}
		}
	}

	void stop() {
		if (tone != null) {
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			tone.release();
			tone = null;
		}
	}
}
