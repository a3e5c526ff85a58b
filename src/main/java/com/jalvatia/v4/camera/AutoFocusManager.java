/*
 * Keeps the camera refocusing during preview. The constructor works out whether the current focus
 * mode allows it and starts at once. Each finished focus (onAutoFocus) posts the next one two
 * seconds later on the main looper, and a failed autoFocus call also retries after two seconds.
 * stop clears the active flag, drops the pending task and cancels focusing, which ends the loop;
 * start resumes it.
 */
package com.jalvatia.v4.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.util.AppLog;

import java.util.List;

/**
 * 预览期间每两秒自动对焦一次 (相机支持自动或微距对焦时). 创建即开始, stop() 停止.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

	private static final long INTERVAL_MS = 2000L;

	private final Camera camera;
	private final boolean useAutoFocus;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean active;

	private final Runnable focusTask = new Runnable() {
		@Override
		public void run() {
			focus();
		}
	};

	AutoFocusManager(Context context, Camera camera) {
		this.camera = camera;
		List<String> modes = camera.getParameters().getSupportedFocusModes();
		String mode = camera.getParameters().getFocusMode();
		// Only the mode currently set counts, not the supported list; in any other mode focus()
		// returns at once and no loop runs.
		useAutoFocus = modes != null && (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)
				|| Camera.Parameters.FOCUS_MODE_MACRO.equals(mode));
		start();
	}

	synchronized void start() {
		active = true;
		focus();
	}

	synchronized void stop() {
		active = false;
		handler.removeCallbacks(focusTask);
		if (useAutoFocus) {
			try {
				camera.cancelAutoFocus();
			} catch (RuntimeException e) {
				AppLog.error("cancelAutoFocus: " + e);
			}
		}
	}

	private synchronized void focus() {
		if (!active || !useAutoFocus) {
			return;
		}
		try {
			camera.autoFocus(this);
		} catch (RuntimeException e) {
			AppLog.error("autoFocus: " + e);
			handler.postDelayed(focusTask, INTERVAL_MS);
		}
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		if (active) {
			handler.postDelayed(focusTask, INTERVAL_MS);
		}
	}
}
