/*
 * Seek bar listener that turns slider progress into the window's screen brightness. Every change
 * is applied at once by writing the updated layout attributes back to the window.
 */
package com.jalvatia.v4.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
		
		final Window window;
		
		BrightnessListener(Window window) {
			this.window = window;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			WindowManager.LayoutParams wmlp = window.getAttributes();
			float brightness = progress / 100f;
			// Progress is divided by 100 and clamped to [0.01, 1], so a slider at 0 still sets
			// 0.01 and 40 sets 0.40.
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
