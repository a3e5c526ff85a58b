/*
 * Touch layer that drives seek, volume and brightness changes on a PlayerControlInterface. Events
 * first go to a GestureDetector backed by ControllerGestureListener. An unconsumed event with
 * masked action 1 commits any pending seek and then calls resetState, which clears seeking,
 * adjusting, seekPosition and startBrightness and hides full screen and the controls.
 * setController must be called first, or every touch is declined.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.android.util.AppLog;

public class ControllerGeatureView extends View {

	private GestureDetector gestureDetector = new GestureDetector(new ControllerGestureListener(this));
	PlayerControlInterface controller;
	private boolean gestureActive;
	private float startBrightness;
	private float startVolume;
	int seekPosition;
	boolean seeking;
	boolean adjusting;

	public ControllerGeatureView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setClickable(true);
	}

	private void resetState() {
		this.gestureActive = false;
		this.startBrightness = 0.0f;
		this.startVolume = 0.0f;
		this.seekPosition = 0;
		this.seeking = false;
		this.adjusting = false;
		controller.setFullScreen(false);
		controller.setControlsVisible(false);
	}

	/**
	 * The time in seconds becomes milliseconds, is added to seekPosition and is clamped to
	 * 0..getBufferPercent. From 5000 with time 3 and a limit of 6000 the target is 6000, and time
	 * -8 gives 0.
	 */
	void seekBy(double time) {
		seeking = true;
		controller.setFullScreen(this.seeking);
		int offset = (int) (1000 * time);
		int elapsed = seekPosition + offset;
		int loaded = controller.getBufferPercent();
		// clamp to the loaded range, negative targets become 0
		int target = elapsed > loaded ? loaded : (elapsed < 0 ? 0 : elapsed);
		seekPosition = target;

		controller.updateTime(target, offset);
	}

	void adjustVolume(float distance) {
		AppLog.debug("onVolumeChange");
		adjusting = true;
		controller.setControlsVisible(this.adjusting);
		// The start value is read again from the controller on each call, and the sum is clamped
		// to 0..100 before seekTo, so 90 plus 20 gives 100.
		startVolume = controller.getDuration();
		float volume = startVolume + distance;
		if (volume > 100) {
			volume = 100;
		} else if (volume < 0) {
			volume = 0;
		}
		controller.seekTo((int) volume);
	}

	final void adjustBrightness(float percent) {
		AppLog.debug("percent: " + percent);
		adjusting = true;
		Window window = ((Activity) getContext()).getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// A negative window brightness falls back to 0.5, and startBrightness carries the level
		// across calls until resetState zeroes it. From 0.5, percent 20 gives 0.7, clamped to
		// 0.01..1.0, and setProgress receives 70.
		float br = attributes.screenBrightness < 0 ? 0.5f
				: attributes.screenBrightness;
		startBrightness = (startBrightness > 0) ? startBrightness : br;
		float brightness = startBrightness + percent / 100;
		if (brightness > 1.0f) {
			brightness = 1.0f;
		} else if (brightness < 0.01f) {
			brightness = 0.01f;
		}
		startBrightness = brightness;
		attributes.screenBrightness = brightness;
		window.setAttributes(attributes);
		controller.setProgress((int) (brightness * 100));
	}

	public void setController(PlayerControlInterface controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (this.controller == null) {
			return false;
		}
		this.controller.release();
		// When the player is not playing, the touch is declined and any gesture in progress is
		// cleared.
		if (!this.controller.isPlaying()) {
			if (this.gestureActive) {
				resetState();
			}
			return result;
		}
		this.gestureActive = true;
		if (this.gestureDetector.onTouchEvent(event)) {
			result = true;
		} else {
			// Only a masked action of 1 ends the gesture here, and the recorded seekPosition is
			// committed through setLoading before the state is reset.
			if (1 == (event.getAction() & 255)) {
				if (this.seeking) {
					this.controller.setLoading(seekPosition, true);
				}
				resetState();
				this.controller.stopPlayback();
				result = true;
			}
		}
		return result;
	}

}
