/*
 * Handles the split-screen button. It flips the controller's panelExpanded flag, which
 * PlayerControlLayout.onStop reads to pick its branch. It then calls onStop on the controller's
 * panel and switches the screen mode.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class ScreenModeClickListener implements View.OnClickListener{
	final PlayerControlLayout layout;
	final VideoPlayerController controller;
	ScreenModeClickListener(PlayerControlLayout player, VideoPlayerController controller) {
		this.layout = player;
		this.controller = controller;
	}
	@Override
	public void onClick(View v) {
		layout.controller3.panelExpanded = !layout.controller3.panelExpanded;
		layout.controller3.panel.onStop();
		// Last, as the half panel it builds starts collapsed (setScreenMode).
		layout.controller3.switchScreenMode();
	}
}
