/*
 * Drives one ad slot on an activity. start hands the request and two listeners to the ad manager,
 * and those listeners report back through AdPlaybackCallback and AdStageHandler. showAd then
 * displays an ad as a video player or as a paused image, depending on its source type. The
 * package-private fields are state shared with those helpers and with the UI tasks they post.
 * Watch times are stored per position, so each request carries the seconds since the last ad.
 */
package com.jalvatia.v4.adplayer;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.videoplayer.VastPauseAdView;
import com.zalnera.androidphone.ui.videoplayer.VastPlayerAdView;
import com.jalvatia.v4.adlistener.ViewClickListener;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.ad.AdSourceType;
import com.jalvatia.v4.adrequest.AdRequest2;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlayTimer;

import java.util.ArrayList;

public class AdPresenter {
	Activity activity;
	AdRequest2 adRequest;
	VastPlayerAdView adView;

	ArrayList<AdInfo> adList;
	/**
	 * Holds a per-index load state using the three values below; it is volatile so a newly
	 * assigned array is visible across threads.
	 */
	volatile int[] loadedStates;
	private AdControlListener controlListener = new AdControlAdapter(this);
	int stateIdle = 0;
	int stateLoaded = 1;
	int stateFailed = 2;
	AdInfo currentAd;
	AdManager adManager;
	AdViewListener listener;
	private AdPlaybackListener materialListener = new AdPlaybackCallback(this);
	private AdProgressListener stageListener = new AdStageHandler(this);

	public AdPresenter(Activity activity) {
		this.activity = activity;
		adManager = AdManager.create();
	}

	
	public AdControlListener getControlListener(){
		return controlListener;
	}
	
	/**
	 * Takes effect only once a view exists; before that the listener is dropped.
	 */
	public void setViewClickListener(ViewClickListener listener){
		if(adView != null){
			adView.setAdListener(listener);
		}
	}
	
	/**
	 * Timers that AdStageHandler starts and pauses around playback, material download and the
	 * request.
	 */
	PlayTimer playTrack;
	PlayTimer materialTrack;
	PlayTimer requestTrack;

	public void start(AdRequest2 request, AdViewListener listener) {
		this.listener = listener;
		this.adRequest = request;
		// adRequest is assigned first because getWatchedSeconds reads its position id.
		this.adRequest.setWatchInterval(getWatchedSeconds());
		adManager.start(activity, adRequest, materialListener, stageListener);
	}
	
	public void showAd(AdInfo ad){
		// adView must already exist, and CheckAdTypeTask creates it. Source types other than MP4
		// and PIC are bound here but neither shown nor counted down.
		adView.bindAd(ad, materialListener, stageListener);
		if (listener != null) {
			listener.onPlayingChanged(true);
		}
		
		if(ad.sourceType == AdSourceType.MP4){
			showPlayerAd(ad);
		}else if(ad.sourceType == AdSourceType.PIC){
			showPauseAd(ad);
		}
	}
	

	// 在后台线程解析素材地址，优先使用本地缓存文件
	public void loadMaterial(AdInfo adInfo, AdMessageListener callback) {
		Runnable task = new AdPrepareTask(this, adInfo, callback);
		BackgroundExecutor.submit(task);
	}

	public void createPlayerView() {
		adView = (VastPlayerAdView) View.inflate(activity,
				R.layout.vast_player_ad_view, null);
	}
	
	public void showPlayerAd(AdInfo adInfo) {
		loadMaterial(adInfo, new AdTextForwarder(this));
	}

	public void createPauseView() {
		adView = (VastPauseAdView) View.inflate(activity,
				R.layout.vast_pause_ad_view, null);
	}
	
	public void showPauseAd(AdInfo adInfo) {
		// Image ads attach the view, pause it and start the countdown immediately.
		if(listener != null){
			listener.attachView(adView);
		}
		adView.pauseAd();
		playAd(adInfo);
	}
	
	// 释放播放器和广告
	public void release() {
		// Stores the current time as the last watch time, so the next start measures from this
		// release.
		recordWatchTime();
		if(adView != null){
			adView.unmuteAd();
			adView.setVisibility(View.GONE);
		}
		adManager.stop();
	}

	public void playAd(AdInfo adInfo) {
		adManager.startCountdown(adInfo, materialListener);
	}
	
	/**
	 * Returns seconds since this position's stored watch time; for example, now 5000 and stored
	 * 4400 gives 600. Other positions use 0, so the result is the current epoch seconds.
	 */
	public long getWatchedSeconds() {
		long currentTime = System.currentTimeMillis() / 1000L;
		long lastWatchTime = 0L;
		if (adRequest.getPositionId().equals("300001")) {
			lastWatchTime = UserPrefs.getTimestamp(activity,
					"PLAYER_LAST_AD_WATCHTIME");
		} else if (adRequest.getPositionId().equals("300003")) {
			lastWatchTime = UserPrefs.getTimestamp(activity,
					"PAUSE_LAST_AD_WATCHTIME");
		}
		return currentTime - lastWatchTime;
	}

	public void recordWatchTime() {
		long currentTime = System.currentTimeMillis() / 1000L;
		if (adRequest.getPositionId().equals("300001")) {
			UserPrefs.setLongValue(activity,
					"PLAYER_LAST_AD_WATCHTIME", currentTime);
		} else if (adRequest.getPositionId().equals("300003")) {
			UserPrefs.setLongValue(activity,
					"PAUSE_LAST_AD_WATCHTIME", currentTime);
		}
	}

	public void loadFallbackAd() {
		// Takes the manager's next available ad; when none is left, completion and play-end events
		// fire as if playback had finished.
		currentAd = adManager.nextAvailableAd();
		if(currentAd == null){
			materialListener.onAdCompleted();
			stageListener.onPlayEnd();
		}else{
			showAd(currentAd);
		}
	}

	public void loadCachedAd() {
		// Tries the next backup ad first and falls back to loadFallbackAd when none remains.
		currentAd = adManager.advanceBackup();
		if(currentAd == null){
			loadFallbackAd();
		}else{
			showAd(currentAd);
		}
	}
}
