/*
 * Click listener that shows or hides the player controls by toggling them on the controller's
 * player control.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;

	ControlClickListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.controller.getPlayerControl().toggleControls();
	}
}
