/*
 * Mute button listener that flips the ad's muted flag for every ad type. Only video ads then sync
 * audioEnabled to the new state and apply it to playback.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.ad.AdSourceType;

class VastAdMuteClickListener implements View.OnClickListener {
	final VastAdView vastAdView;
	VastAdMuteClickListener(VastAdView vastAdView) {
		this.vastAdView = vastAdView;
	}
	@Override
	public void onClick(View v) {
		vastAdView.adInfo.muted = !vastAdView.adInfo.muted;
		if (vastAdView.adInfo.sourceType == AdSourceType.VIDEO) {
			vastAdView.audioEnabled = !vastAdView.adInfo.muted;
			AppLog.info("asmith:" + vastAdView.adInfo.muted);
			vastAdView.applyMuteState();
		}
	}
}
