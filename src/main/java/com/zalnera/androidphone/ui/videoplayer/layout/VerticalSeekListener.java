/*
 * Callbacks for the start and end of a drag on a VerticalSeekBar.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

public interface VerticalSeekListener {
	
	public void onSeekBegin(VerticalSeekBar seekbar);
	
	public void onSeekEnd(VerticalSeekBar seekbar);
}
