/*
 * Maps seek bar progress to the window's screen brightness. Each progress change is written
 * straight back through the window's layout attributes, so the screen brightness follows the
 * slider as it moves.
 */
package com.jalvatia.v4.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessBarListener implements SeekBar.OnSeekBarChangeListener {
	final Window window;

	BrightnessBarListener(Window window) {
		this.window = window;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		WindowManager.LayoutParams wmlp = window.getAttributes();
		float brightness = progress / 100f;
		// Progress 0..100 becomes 0.0..1.0 and is clamped to [0.01, 1], so progress 0 gives 0.01
		// and progress 75 gives 0.75.
		wmlp.screenBrightness = (brightness > 1 ? 1 : (brightness < 0.01f ? 0.01f : brightness));
		window.setAttributes(wmlp);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
