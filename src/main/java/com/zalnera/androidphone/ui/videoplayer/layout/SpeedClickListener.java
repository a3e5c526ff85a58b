/*
 * Handles the btn_speed tap by passing the layout's modeButton to the control listener's
 * setAnchorView. Nothing else happens here.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class SpeedClickListener implements View.OnClickListener{
	final VideoPlayerController controller;
	final PlayerControlLayout layout;
	SpeedClickListener(PlayerControlLayout player, VideoPlayerController controller) {
		this.layout = player;
		this.controller = controller;
	}
	@Override
	public void onClick(View v) {
		layout.controller3.controlListener.setAnchorView(layout.modeButton);
	}
}
