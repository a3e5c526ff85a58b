package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * The seek listener for PlayerFastSeek 
 *
 */
public interface SeekListener {

	/**
	 * Receives an absolute target; FastSeekHandler passes its accumulated offset.
	 */
	void seekTo(int s);
	
	int getPosition();
	
	void setDuration(int duration);
}
