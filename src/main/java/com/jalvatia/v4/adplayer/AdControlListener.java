/*
 * Commands into the presenter; AdControlAdapter maps each one to an AdPresenter call.
 */
package com.jalvatia.v4.adplayer;

public interface AdControlListener {

	void onPlay();
	
	void onStop();

	void onRequestFallback();

	void onRequestCached();
}
