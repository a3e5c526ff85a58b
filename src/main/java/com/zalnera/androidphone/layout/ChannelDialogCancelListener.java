/*
 * Dialog button listener that restarts playback through the fragment's startPlayer, whichever
 * button index arrives in which.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;

class ChannelDialogCancelListener implements DialogInterface.OnClickListener {
	final VideoPlayerFragment fragment;

	ChannelDialogCancelListener(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startPlayer();
	}
}
