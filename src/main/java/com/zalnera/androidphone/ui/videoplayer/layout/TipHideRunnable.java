/*
 * Hides the play-mode tip. showControls posts it 3000 ms after showing the tip.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class TipHideRunnable implements Runnable{
	final PlayerControlLayout layout;

	TipHideRunnable(PlayerControlLayout player) {
		this.layout = player;
	}

	@Override
	public void run() {
		layout.tipView.setVisibility(View.GONE);
	}
}
