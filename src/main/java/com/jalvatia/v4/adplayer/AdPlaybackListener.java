/*
 * Events passed to the ad manager and the ad view about ad lists, material loads, countdown index,
 * clicks and landing pages. AdPlaybackCallback implements them and moves UI work onto the
 * activity's main thread.
 */
package com.jalvatia.v4.adplayer;

import android.view.View;

import com.jalvatia.v4.model.AdInfo;

import java.util.ArrayList;

public interface AdPlaybackListener {

	void onMaterialLoaded(int index, boolean isBackupAd, AdInfo info);
	
	void onMaterialLoadFailed(int index, boolean isBackupAd, AdInfo info);

	void onAdViewClicked(View view);

	void onCloseClicked(View view);

	void onAdIndexSelected(int index);

	void onAdReady();

	void onAdClosed();

	void onAdError();

	void onAdInfoLoaded(AdInfo ad);

	void onAdInfosLoaded(ArrayList<AdInfo> ads);

	void onAdCompleted();

	/** 广告落地页打开: 暂停倒计时. */
	void onWebViewShown(View webView);

	/** 广告落地页关闭: 继续倒计时. */
	void onWebViewHidden(View webView);
}
