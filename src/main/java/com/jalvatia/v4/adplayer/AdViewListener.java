/*
 * Host hooks that the presenter calls to attach, show, hide, remove and release ad views and to
 * report playing state.
 */
package com.jalvatia.v4.adplayer;

import android.view.View;
import android.view.ViewGroup;

public interface AdViewListener {

	void removeView(View view);
	
	void hideAd();

	void showSdkAd(String adSource, ViewGroup vastAd);

	void attachView(ViewGroup vastAd);

	void onAdViewReady(View view);

	void releaseAd();

	void onPlayingChanged(boolean playing);

	void onAdShow();
}
