/*
 * Hides the play-mode tip when its close button is tapped. The view stays in the layout, so
 * showControls can show it again.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class TipCloseListener implements View.OnClickListener {
	final PlayerControlLayout layout;
	final VideoPlayerController controller;
	TipCloseListener(PlayerControlLayout player, VideoPlayerController controller) {
		this.layout = player;
		this.controller = controller;
	}

	/**
	 * 关闭播放模式的提示框
	 */
	@Override
	public void onClick(View v) {
		layout.tipView.setVisibility(View.GONE);
	}
}
